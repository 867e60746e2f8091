/*
 * Search screen over the word database: typing refreshes a sorted list of matching words from
 * Utils.dbUtil, and tapping a row or searching opens DetailActivity with the word's id. A search
 * that finds nothing locally goes online through MAsynTask, which fetches with
 * OnlineSearch.icibaOnline, saves the word to get an id and then opens it. Back must be pressed
 * twice to leave, and the second press also ends the process.
 */
package com.zl.e2c.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zl.e2c.OnlineSearch;
import com.zl.e2c.R;
import com.zl.e2c.Utils;
import com.zl.e2c.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DictActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView dictListView;
	private ImageView clearView,searchView;
	private EditText searchTextView;
	private PopupWindow popWindow;
	private SimpleAdapter dictListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Utils.dbUtil == null)
			Utils.onResume(this);
		setContentView(R.layout.dict);
		
		clearView = (ImageView) findViewById(R.id.dictClearView);
		clearView.setOnClickListener(this);
		searchView = (ImageView) findViewById(R.id.dictSearchView);
		searchView.setOnClickListener(this);
		
		dictListView = (ListView) findViewById(R.id.dictListView);
		dictListView.setOnItemClickListener(this);
		
		searchTextView = (EditText)findViewById(R.id.dictSearchText);
		// Each edit that leaves text re-runs listSearch; clearing the box removes the adapter so
		// the list shows nothing.
		searchTextView.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() > 0){
					listSearch();
				}else{
					dictListView.setAdapter(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		// Seeding "a" fires onTextChanged, so the screen opens with words matching "a" already
		// listed.
		searchTextView.setText("a");
	}

	@Override
	public void onClick(View v) {
		if(v == clearView){
			searchTextView.setText("");
		}else if(v == searchView){
			search();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Rows are the maps built in listSearch, so "id" holds the Integer from getWordId.
		HashMap<String, Object> map = (HashMap<String, Object>) dictListView.getItemAtPosition(position);
		Integer id = (Integer)map.get("id");
		mStartDetail(id);
	}
	public void search(){
		Utils.closeIme(this);
		String wordName = searchTextView.getText().toString().trim();
		if(Utils.isStrNull(wordName)){
			Toast.makeText(this, "查询词汇不能为空!", Toast.LENGTH_SHORT).show();
		}else{
			// The local database is tried first; only a miss with a network leads to an online
			// lookup.
			Word word = Utils.dbUtil.getWordByName(wordName);
			if(word == null){
				if(Utils.canAccessNetwork(this)){
					// Created here, before execute, because onPreExecute shows it without a null
					// check.
					if(popWindow == null)
						popWindow = Utils.genPopWindow(this, "正在查询中...");
					MAsynTask task = new MAsynTask();
					task.execute(wordName);
				}else{
					Toast.makeText(this, "开启网络才能进行网络查词!", Toast.LENGTH_SHORT)
					.show();
				}
			}else{
				mStartDetail(word.getWordId());
			}
		}
	}
	
	public void listSearch(){
		String wordName = searchTextView.getText().toString().trim();
		// Asks for up to Utils.dictTipNum * 20 + 40 words, e.g. 100 when dictTipNum is 3; the
		// limit applies before the sort below.
		List<Word> wordList = Utils.dbUtil.queryWord(wordName, Utils.dictTipNum * 20 +40);
		if(wordList != null){
			Collections.sort(wordList, new Comparator<Word>(){
				@Override
				public int compare(Word o1, Word o2) {
					// String.compareTo orders by char code, so uppercase names come first: "Zoo"
					// sorts ahead of "ant".
					return o1.getName().compareTo(o2.getName());
				}
			});
		}
		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
		// A null list gives zero rows and an empty adapter instead of an error.
		int len = wordList == null ? 0 : wordList.size();
		for (int i = 0; i < len; i++) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			Word word = wordList.get(i);
			m.put("id", word.getWordId());
			m.put("name", word.getName());
			// Meanings stored with "#" separators appear on one row joined by ";".
			m.put("mean", word.getMeaning().replaceAll("#", ";"));
			listItems.add(m);
		}
		dictListAdapter = new SimpleAdapter(this, listItems, R.layout.search_list_item,
				new String[] { "name", "mean" }, new int[] { R.id.searchItemNameView, R.id.searchItemMeanView });
		dictListView.setAdapter(dictListAdapter);
	}
	
    private void mStartDetail(int id){
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.setClass(this, DetailActivity.class);
		startActivity(intent);
    }

	private boolean isExit = false;
	Timer tExit;
	// Back must be pressed twice within three seconds to exit
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				// The first press sets isExit and starts a timer that clears it after 3000 ms; a
				// second press before then finishes the activity and kills the process.
				isExit = true;
				Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
				tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
						// The timer cancels itself after its one run, which ends its thread.
						tExit.cancel();
					}

				}, 3000);
			} else {
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.gc();
			}
		}
		// Returns false for every key, back included, reporting the key as unhandled.
		return false;
	}
	
	class MAsynTask extends AsyncTask<String, Integer, Word> {

		@Override
		protected Word doInBackground(String... params) {
			Word word = null;
			try {
				word = OnlineSearch.icibaOnline(params[0]);
				if(word != null){
					// Saving gives the word the id that DetailActivity needs, since that screen
					// loads the word by id from dbUtil.
					int id = Utils.dbUtil.save(word);
					word.setWordId(id);
				}
			} catch (Exception e) {
				// Any failure while fetching or saving gives null, shown as a not-found toast.
				word = null;
			}
			return word;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			popWindow.showAtLocation(dictListView, Gravity.CENTER, 0, 0);
		}
		@Override
		protected void onProgressUpdate(Integer... values) {

		}		
		@Override
		protected void onPostExecute(Word word) {
			popWindow.dismiss();
			if (word == null) {
				Toast.makeText(DictActivity.this, "查询不到该词汇信息!", Toast.LENGTH_SHORT)
						.show();
			} else {
				mStartDetail(word.getWordId());
			}
		}
	}
}
