/*
 * Plain holder with one getter and setter per column, returned by Utils.dbUtil and by OnlineSearch
 * and read by the screens. No setter checks its value, so any string may be null, as OnlineTest
 * shows for syn after a failed fetch.
 */
package com.zl.e2c;

/**
 * One dictionary entry, a row of the word table: meanings joined by "#", examples and phrases
 * as "en|zh" pairs joined by "#", synonyms and antonyms joined by ";".
 */
public class Word {
	private int wordId;
	private String name;
	private String symbol;
	private String meaning;
	private String sound;
	/**
	 * type has a setter but no getter, so nothing outside this class reads it back.
	 */
	private int type;
	/**
	 * ex, syn, ant and ph are the sections that OnlineSearch.qqOnline fills; OnlineTest shows it
	 * keeping an ex that was already set.
	 */
	private String ex;
	private String syn;
	private String ant;
	private String ph;

	public int getWordId() {
		return wordId;
	}

	public void setWordId(int wordId) {
		this.wordId = wordId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getEx() {
		return ex;
	}

	public void setEx(String ex) {
		this.ex = ex;
	}

	public String getSyn() {
		return syn;
	}

	public void setSyn(String syn) {
		this.syn = syn;
	}

	public String getAnt() {
		return ant;
	}

	public void setAnt(String ant) {
		this.ant = ant;
	}

	public String getPh() {
		return ph;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}
}
