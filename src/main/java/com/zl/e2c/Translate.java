/*
 * Builds a GET URL for the Baidu or Youdao translation API, with the text URL-encoded as UTF-8,
 * fetches it through get and parses the JSON answer. Both public methods check the service's own
 * error field before reading results, then join the translated pieces with newlines, so the pieces
 * "a" and "b" come back as "a\nb". Network failures, non-200 statuses and error answers all reach
 * the caller as exceptions.
 */
package com.zl.e2c;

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
import org.json.JSONObject;

/**
 * Online translation through the Baidu and Youdao open APIs. Each returns the translated text,
 * one line per translated piece, and throws when the service answers with an error.
 */
public class Translate {
	private static final String BAIDU_KEY = "YOUR_BAIDU_API_KEY";
	private static final String YOUDAO_KEYFROM = "YOUR_YOUDAO_KEYFROM";
	private static final String YOUDAO_KEY = "YOUR_YOUDAO_API_KEY";
	// Indexed by MainActivity's type: 0 自动检测, 1 英->汉, 2 汉->英.
	private static final String[] FROM = { "auto", "en", "zh" };
	private static final String[] TO = { "auto", "zh", "en" };

	/**
	 * type indexes FROM and TO, so it must be 0, 1 or 2: type 2 sends from=zh&to=en, and any other
	 * value throws ArrayIndexOutOfBoundsException before a request is made.
	 */
	public static String baidu(String content, int type) throws Exception {
		String url = "http://openapi.baidu.com/public/2.0/bmt/translate?client_id=" + BAIDU_KEY
				+ "&q=" + URLEncoder.encode(content, "UTF-8") + "&from=" + FROM[type] + "&to=" + TO[type];
		JSONObject obj = new JSONObject(get(url));
		// An error answer is detected before trans_result is read; the message is the code and
		// error_msg joined by a space.
		if (obj.has("error_code")) {
			throw new Exception(obj.optString("error_code") + " " + obj.optString("error_msg"));
		}
		JSONArray results = obj.getJSONArray("trans_result");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < results.length(); i++) {
			if (i > 0) {
				sb.append("\n");
			}
			sb.append(results.getJSONObject(i).getString("dst"));
		}
		return sb.toString();
	}

	public static String youdao(String content) throws Exception {
		String url = "http://fanyi.youdao.com/openapi.do?keyfrom=" + YOUDAO_KEYFROM + "&key=" + YOUDAO_KEY
				+ "&type=data&doctype=json&version=1.1&q=" + URLEncoder.encode(content, "UTF-8");
		JSONObject obj = new JSONObject(get(url));
		// errorCode must be present, since getInt throws JSONException when it is missing; any
		// value other than 0 becomes an exception.
		int errorCode = obj.getInt("errorCode");
		if (errorCode != 0) {
			throw new Exception("errorCode " + errorCode);
		}
		JSONArray results = obj.getJSONArray("translation");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < results.length(); i++) {
			if (i > 0) {
				sb.append("\n");
			}
			sb.append(results.getString(i));
		}
		return sb.toString();
	}

	/**
	 * Each call makes a new DefaultHttpClient with 3000 ms connect and read timeouts, so a stalled
	 * service fails the calling thread after about three seconds per phase. The body is decoded as
	 * UTF-8.
	 */
	private static String get(String url) throws Exception {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 3000);
		HttpClient mHttpClient = new DefaultHttpClient(httpParams);
		HttpResponse httpResponse = mHttpClient.execute(new HttpGet(url));
		if (httpResponse.getStatusLine().getStatusCode() != 200) {
			throw new Exception("HTTP " + httpResponse.getStatusLine().getStatusCode());
		}
		return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
	}
}
