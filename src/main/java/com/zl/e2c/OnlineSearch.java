/*
 * Looks words up on two remote dictionary services over HTTP. One path sends the word name to a
 * JSON service and merges example sentences, synonyms, antonyms and phrases into the Word passed
 * in. It returns null on a non-200 status or an error key. The other path fetches XML for a name
 * and builds a new Word holding a phonetic symbol, sound and meaning, or null if none of these
 * appear. Both throw on network or parse failures, so retrying or falling back is left to callers.
 */
package com.zl.e2c;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OnlineSearch {
	
	public static Word qqOnline(Word word) throws  Exception {
		HttpParams httpParams = new BasicHttpParams();
		// Both the connect wait and the read wait are capped at 3000 ms.
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 3000);
		HttpClient mHttpClient = new DefaultHttpClient(httpParams);
		
		// URL-encoding lets names with spaces or non-ASCII characters pass as a single query
		// value.
		String url = "http://dict.qq.com/dict?q=" + URLEncoder.encode(word.getName(), "UTF-8");
		HttpGet httpRequest = new HttpGet(url);
		
		Word matched;
		HttpResponse httpResponse = mHttpClient.execute(httpRequest);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			String body = EntityUtils.toString(httpResponse.getEntity());
			
			// parseJSON fills the same Word it receives, so matched is either the caller's word or
			// null.
			matched = parseJSON(body, word);
		} else {
			matched = null;
		}
		return matched;
	}
	
	public static Word icibaOnline(String wordName) throws Exception {
		URL url = new URL("http://dict-co.iciba.com/api/dictionary.php?w=" + URLEncoder.encode(wordName, "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect wait is bounded here; no read timeout is set for the stream.
		conn.setConnectTimeout(3000);
		conn.connect();
		
		Word word = parseXML(conn.getInputStream());
		if (word != null) {
			// The name is taken from the argument because parseXML never reads one from the
			// response.
			word.setName(wordName);
		}
		return word;
	}
	
	private static Word parseJSON(String jsonStr, Word word) throws JSONException {
		JSONObject mJsonObj = new JSONObject(jsonStr);
		// Any value under err marks a failed lookup, and the Word is discarded.
		if (mJsonObj.opt("err") != null) {
			word = null;
		} else {
			// Only the first entry of local is read. If that array is missing, JSONException
			// escapes this method, unlike the per-section failures below.
			mJsonObj = mJsonObj.getJSONArray("local").getJSONObject(0);
			StringBuffer sb = new StringBuffer();
			// Existing examples are kept; the service's sentences are used only when the field is
			// null or whitespace.
			if (Utils.isStrNull(word.getEx())) { //例句
				try {
					JSONArray senArray = mJsonObj.getJSONArray("sen");
					// With one sentence group, up to its first three sentences are taken. With
					// several groups, the first sentence of each of up to three groups is taken.
					// Either way each is written as es|cs and joined by #, so two pairs give
					// e1|c1#e2|c2.
					if (senArray.length() == 1) {
						JSONArray exArray = senArray.getJSONObject(0).getJSONArray("s");
						int len = exArray.length();
						if (len > 3) {
							len = 3;
						}
						for (int i = 0; i < len; i++) {
							JSONObject exObj = exArray.getJSONObject(i);
							sb.append(exObj.getString("es"));
							sb.append("|");
							sb.append(exObj.getString("cs"));
							if (i < len - 1) {
								sb.append("#");
							}
						}
					} else if (senArray.length() > 1) {
						int len = senArray.length();
						if (len > 3) {
							len = 3;
						}
						for (int i = 0; i < len; i++) {
							JSONArray exArray = senArray.getJSONObject(i).getJSONArray("s");
							JSONObject exObj = exArray.getJSONObject(0);
							sb.append(exObj.getString("es"));
							sb.append("|");
							sb.append(exObj.getString("cs"));
							if (i < len - 1) {
								sb.append("#");
							}
						}
					}
					// The length check above 1 keeps an empty result from overwriting the field.
					if (sb.length() > 1) {
						word.setEx(sb.toString());
					}
				} catch (Exception e) {
				}
			}
			
			// Each section has its own catch, so a missing or malformed section leaves that field
			// unchanged while the other sections still run.
			try { //同义词
				StringBuffer sb1 = new StringBuffer();
				JSONArray synArray = mJsonObj.getJSONArray("syn")
						.getJSONObject(0).getJSONArray("c");
				// Synonyms from the first c array are joined with semicolons, so [a, b] gives a;b.
				for (int i = 0, len = synArray.length(); i < len; i++) {
					sb1.append(synArray.getString(i));
					if (i < len - 1) {
						sb1.append(";");
					}
				}
				if (sb1.length() > 1) {
					word.setSyn(sb1.toString());
				}
			} catch(Exception e) { }
			
			try { //反义词
				StringBuffer sb1 = new StringBuffer();
				JSONArray antArray = mJsonObj.getJSONArray("ant")
						.getJSONObject(0).getJSONArray("c");
				int len = antArray.length();
				for (int i = 0; i < len; i++) {
					sb1.append(antArray.getString(i));
					if (i < len - 1) {
						sb1.append(";");
					}
				}
				if (sb1.length() > 1) {
					word.setAnt(sb1.toString());
				}
			} catch(Exception e) { }
			
			
			try { //短语 [ph]
				// A fresh buffer keeps the example text out of the phrase string.
				sb = new StringBuffer();
				JSONArray phArray = mJsonObj.getJSONArray("ph");
				int len = phArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject phJsonObj = phArray.getJSONObject(i);
					// Each phrase is written as phs|phd, and phrases are joined by #.
					sb.append(phJsonObj.getString("phs"));
					sb.append("|");
					sb.append(phJsonObj.getString("phd"));
					if (i < len - 1) {
						sb.append("#");
					}
				}
				if (sb.length() > 1) {
					word.setPh(sb.toString());
				}
			} catch (Exception e) { }
			
		}
		return word;
	}
	
	/**
	 * Keeps only the first ps and the first pron. All pos and acceptation texts are concatenated
	 * in document order, with "#" after each acceptation but the last.
	 */
	private static Word parseXML(InputStream is) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		Word word = new Word();
		StringBuffer baseSb = new StringBuffer();
		// Events are walked until the end of the document, and only start tags are examined.
		for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			switch(event) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if (tagName.equals("ps") && word.getSymbol() == null) { //暂时不保存美国发音符号
					// nextText moves past the element's text, so each value is read exactly once.
					word.setSymbol(parser.nextText());
				} else if (tagName.equals("pron") && word.getSound() == null) {
					word.setSound(parser.nextText());
				} else if (tagName.equals("pos")) {
					baseSb.append(parser.nextText());
				} else if (tagName.equals("acceptation")) {
					// Each acceptation is trimmed and followed by #. For example, pos n.,
					// acceptation apple, pos v., acceptation eat builds n.apple#v.eat#.
					baseSb.append(parser.nextText().trim());
					baseSb.append("#");
				}
				break;
			}
		}
		if (baseSb.length() > 1) {
			// Dropping the last character removes the trailing #, giving n.apple#v.eat.
			word.setMeaning(baseSb.substring(0, baseSb.length() - 1));
		}
		// A response with none of the three fields yields null rather than an empty Word.
		if (word.getSymbol() == null && word.getMeaning() == null && word.getSound() == null) {
			word = null;
		}
		return word;
	}
}
