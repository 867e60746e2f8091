/*
 * Shows one of two bundled text collections chosen by the "type" extra: 0 picks the famous raw
 * resource and any other value the proverb one. The first time the window gains focus, FamousTask
 * reads the file in the background into English and Chinese pairs, shows a loading popup
 * meanwhile, and hands the list to FamousAdapter.
 */
package com.zl.e2c.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zl.e2c.R;
import com.zl.e2c.Utils;
import com.zl.e2c.adapter.FamousAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class FamousActivity extends Activity {
	private ListView famousListView;
	private PopupWindow popWindow;
	private ImageView backView;	
	private TextView titleView;
	private int type;
	/**
	 * Limits the load to the first focus gain; later focus changes start nothing.
	 */
	private boolean isFirst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.famous);
		titleView = (TextView)findViewById(R.id.famousTitleView);
		type = getIntent().getIntExtra("type", 0);
		if(type == 0){
			titleView.setText("名言名句");
		}else{
			titleView.setText("经典短句");
		}
		famousListView = (ListView) findViewById(R.id.famousListView);
		isFirst = true;
		backView = (ImageView)findViewById(R.id.famousBackView);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The load waits for focus because the loading popup is anchored to famousListView, which
		// needs a window that is already attached.
		if(hasFocus && isFirst){
			isFirst = false;
			FamousTask mTask = new FamousTask();
			mTask.execute(1);
		}
	}

	// The raw file alternates lines: English text, then its Chinese translation
	public ArrayList<HashMap<String, String>> loadFamous() {
		BufferedReader reader = null;
		if(type == 0){
			reader = new BufferedReader(new InputStreamReader(
					this.getResources().openRawResource(R.raw.famous)));
		}else{
			reader = new BufferedReader(new InputStreamReader(
					this.getResources().openRawResource(R.raw.proverb)));
		}
		String str = null;
		boolean flag = false;
		HashMap<String, String> m = null;
		// flag is true when the next line is a translation; for lines "A", "B", "C" this gives one
		// entry A/B, and the unmatched "C" is dropped.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(250);
		try {
			while ((str = reader.readLine()) != null) {
				if(flag){
					m.put("zh", str);
					list.add(m);
				}else{
					m = new HashMap<String, String>();
					m.put("en", str);
				}
				if(flag){flag = false;}else{flag = true;}
			}
		} catch (IOException e) {

		}
		// A read error keeps the pairs read so far, and the reader is closed either way.
		try { reader.close(); } catch (IOException e) { }
		return list;
	}
	 class FamousTask extends AsyncTask<Integer, Integer, ArrayList<HashMap<String, String>>> {

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Integer... params) {
			 // publishProgress(0) shows the popup on the UI thread; it is queued before the
			 // result, so popWindow exists when onPostExecute dismisses it.
			 publishProgress(0);
			 return  loadFamous();
		}
		@Override 
		protected void onPreExecute() { 
			super.onPreExecute();
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {  
			if(values[0] == 0){
				if(popWindow == null)
					popWindow = Utils.genPopWindow(FamousActivity.this, "正在加载中...");
				popWindow.showAtLocation(famousListView, Gravity.CENTER, 0, 0);
			}
		}		
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			popWindow.dismiss();
			// An empty or unreadable file ends in a toast and no adapter.
			if (result == null || result.size() <=0) {
				Toast.makeText(FamousActivity.this, "加载名言名句失败!",
						Toast.LENGTH_SHORT).show();
			} else {
				FamousAdapter mAdapter=new FamousAdapter(FamousActivity.this, result);
				famousListView.setAdapter(mAdapter);
			}
		}
	}
}
