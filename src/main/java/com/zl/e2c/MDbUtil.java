/*
 * Wraps one read-write SQLite connection to a fixed dictionary file on external storage and maps
 * rows of its word table to Word objects. Saving assigns the next word_id by reading the current
 * maximum, and updates, deletes and id lookups key on that id. Name lookups and prefix search go
 * through the name column. A full mapper handles queries that select every column, and a partial
 * one handles prefix search. The connection stays open until close() is called.
 */
package com.zl.e2c;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class MDbUtil {
	/**
	 * The absolute path is built once, at class load, from the external storage root.
	 */
	public static String dbFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/einar/e2c.db3";
	private SQLiteDatabase db;

	public MDbUtil() {
		// The flags don't include a create option, so the file must already exist.
		this.db = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READWRITE);
	}

	// 保存单词
	public int save(Word word) {
		// Each new id is the current maximum plus one, so after 41 the new word gets 42. The type
		// column is stored as 1, which getAllNewWords later matches.
		int word_id = getMaxWordId() + 1;
		String sql = "insert into word (name, symbol, meaning, sound, type, word_id) values (?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] { word.getName(), word.getSymbol(), word.getMeaning(), word.getSound(), 1, word_id});
		return word_id;
	}

	// 更新单词
	public void update(Word word) {
		// Only the detail columns change; name, symbol, meaning and sound keep the values save()
		// wrote.
		String sql = "update word set ex = ?, syn = ?, ant = ?, ph = ? where word_id = ?";
		db.execSQL(sql, new Object[] { word.getEx(), word.getSyn(), word.getAnt(), word.getPh(), word.getWordId() });
	}

	// 删除收藏
	public void delete(Object id) {
		String sql = "delete from word where word_id = ?";
		db.execSQL(sql, new Object[] { id });
	}

	// 根据id获取单词
	public Word getWordById(int id) {
		Cursor cursor = db.rawQuery("select * from word where word_id = ?", new String[] { String.valueOf(id) });
		try {
			// The first matching row is returned at once, and the finally block still closes the
			// cursor on that early return.
			while (cursor.moveToNext()) {
				return cursorToWord(cursor);
			}
		} finally {
			cursor.close();
		}
		return null;
	}
	
	/**
	 * 模糊搜索单词
	 */
	public List<Word> queryWord(String name, int tipNum) {
		String sql = "select word_id, name, meaning from word where name like ? limit 0, ?";
		
		// Appending % makes this a prefix match: "app" with tipNum 10 yields at most 10 rows whose
		// name starts with app.
		Cursor cursor = db.rawQuery(sql, new String[] { name + "%", tipNum + "" });
		List<Word> wordList = new ArrayList<Word>();
		while (cursor.moveToNext()) {
			wordList.add(cursorToWordForQuery(cursor));
		}
		cursor.close();
		return wordList;
	}

	
	public Word getWordByName(String name) {
		Word word = null;
		Cursor cursor = db.rawQuery("select * from word where name = ?", new String[] { name });
		if (cursor.moveToNext()) {
			word = cursorToWord(cursor);
		}
		cursor.close();
		return word;
	}
	
	public List<Word> getAllNewWords() {
		List<Word> wordList = new ArrayList<Word>();
		// Rows with any nonzero type qualify, including every row save() writes.
		Cursor cursor = db.rawQuery("select * from word where type != 0", null);
		while (cursor.moveToNext()) {
			wordList.add(cursorToWord(cursor));
		}
		cursor.close();
		return wordList;
	}
	
	public void close() {
		db.close();
	}
	
	/**
	 * 搜索使用，属性设置不全
	 */
	private Word cursorToWordForQuery(Cursor cursor) {
		// Only the three columns that queryWord selects are read; every other field of the Word
		// stays unset.
		Word w = new Word();
		w.setWordId(cursor.getInt(cursor.getColumnIndex("word_id")));
		w.setName(cursor.getString(cursor.getColumnIndex("name")));
		w.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
		return w;
	}

	private Word cursorToWord(Cursor cursor) {
		Word w = new Word();
		w.setWordId(cursor.getInt(cursor.getColumnIndex("word_id")));
		w.setName(cursor.getString(cursor.getColumnIndex("name")));
		w.setSymbol(cursor.getString(cursor.getColumnIndex("symbol")));
		w.setMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
		w.setEx(cursor.getString(cursor.getColumnIndex("ex")));
		w.setType(cursor.getInt(cursor.getColumnIndex("type")));
		w.setSound(cursor.getString(cursor.getColumnIndex("sound")));
		w.setSyn(cursor.getString(cursor.getColumnIndex("syn")));
		w.setAnt(cursor.getString(cursor.getColumnIndex("ant")));
		w.setPh(cursor.getString(cursor.getColumnIndex("ph")));
		return w;
	}
	
	public int getMaxWordId() {
		Cursor c = db.rawQuery("select max(word_id) from word", null);
		c.moveToFirst();
		int maxWordId = c.getInt(0);
		c.close();
		return maxWordId;
	}
}
