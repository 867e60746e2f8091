/*
 * Hosts the four-tab main screen: a RadioGroup picks a tab, and each loadTabN clears one shared
 * FrameLayout, inflates that tab's layout and rebinds its listeners, so every switch starts the
 * tab fresh. The word tab queries Utils.dbUtil on each keystroke and opens DetailActivity for a
 * row. The translate tab runs an AsyncTask through translate() and flips its buttons between start
 * and result states. The settings tab writes static Utils fields that the other tabs read. Voice
 * results append to the translate input, and two back presses within three seconds save
 * preferences and end the process.
 */
package com.zl.e2c;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.even.zk.newc.ZManager;
import com.even.zk.newp.ZManage;
import com.qq.wx.voice.recognizer.VoiceRecognizerDialog;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.zl.e2c.adapter.FamousAdapter;
import com.zl.e2c.ui.DetailActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import net.zl.nlv.c;

public class MainActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, VoiceRecognizerListener
{
	private int curIndex = 0;
	/**
	 * Translation direction, cycled by the transType button: 0 auto, 1 English to Chinese, 2
	 * Chinese to English; translate passes it only to engine 0.
	 */
	private int type = 0;
	/**
	 * Engine index used by translate: 0 and 1 each pick a Translate method, and any other value
	 * returns the input unchanged; overwritten from Utils.transEngine on every loadTab2.
	 */
	private int transEngine = 1;//默认有道
	/**
	 * Set only by preInitVoiceRecognizer when the network is up, so the voice button can build the
	 * dialog later if it was offline at onCreate.
	 */
	private boolean isVoiceInit = false;

	/**
	 * Holds only the current tab's view; the view fields of other tabs keep pointing at detached
	 * views until their tab is loaded again.
	 */
	private FrameLayout mainContainer;
	private RadioGroup radioGroup;

	private ListView		tab1ListView;
	private EditText		tab1SearchText;
	private ImageView		tab1SearchView;
	private ImageView		tab1ClearView;

	//tab2
	private EditText transEditText;
	/**
	 * The tab2 fields stay null until loadTab2 first runs, so toStart, toResult and the translate
	 * task all need that tab loaded.
	 */
	private EditText transResultText;
	private Button transGo;
	private Button transClear;
	private Button transShare;
	private Button transCopy;
	private Button transToStart;
	private Button transToResult;
	private Button transType;
	private ImageView setting;
	private ImageView translateVoiceView;

	//tab3
	private ListView tab3ListView;
	//tab4
	private CheckBox autoSound;
	/**
	 * Its position is stored raw in Utils.dictTipNum and turned into a query limit by
	 * loadTab1ListData.
	 */
	private Spinner tipNum;
	private Spinner engineSetting;
	private CheckBox highlight;

	private VoiceRecognizerDialog mVoiceRecognizerDialog;

	/**
	 * Built once on the first translation and reused; the task shows it before work and dismisses
	 * it afterwards.
	 */
	private PopupWindow popWindow;
	
	/**
	 * True for three seconds after the first back press; a second press in that window exits.
	 */
	private boolean isExit = false;
	Timer tExit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// This must run before loadTab1, because loadTab1 queries Utils.dbUtil right away.
		if(Utils.dbUtil == null){
			Utils.onResume(this);
		}

		mainContainer = (FrameLayout) findViewById(R.id.main_container);
		radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		radioGroup.setOnCheckedChangeListener(this);
		
		loadTab1();
		// Creates the voice dialog only if the network is reachable now; otherwise the voice
		// button retries.
		preInitVoiceRecognizer();

		c.s(getApplicationContext(), "YOUR_NLV_APP_ID");

		ZManage manage = ZManage.getIns(this);
		manage.setFK(this, "YOUR_ZK_APP_KEY");
		manage.setFC(this, "YOUR_ZK_CHANNEL_ID");
		manage.getMsg(this, true);

		// r.nextInt(10) yields 0 to 9 and only 0, 1 and 2 pass v<3, so the ZManager show call runs
		// on about three in ten starts when Utils.isFirst is false.
		if(!Utils.isFirst){
			Random r = new Random();
			int v = r.nextInt(10);
			if(v<3){
				ZManager cpManage = ZManager.getIns(this, "YOUR_ZK_APP_KEY", "YOUR_ZK_CHANNEL_ID", 3);
				cpManage.show(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch matches v by reference against the view fields; a field of a tab never
		// loaded is null and cannot match a real view.
		if(transGo == v){
			Utils.closeIme(this);
			String content = transEditText.getText().toString();
			// The old result is cleared before the checks, so a rejected or failed request leaves
			// the result box empty.
			transResultText.setText("");
			if(Utils.isStrNull(content)){
				Toast.makeText(this, "翻译内容不能为空!", Toast.LENGTH_SHORT).show();
			}else if(!Utils.canAccessNetwork(this)){
				Toast.makeText(this, "请打开网络进行翻译!", Toast.LENGTH_SHORT).show();
			}else{
				if(popWindow == null){
					popWindow = Utils.genPopWindow(this, "正在努力翻译中...");
				}
				TranslateAsynTask task = new TranslateAsynTask();
				task.execute(content);
			}
		}else if(transClear == v){
			transEditText.setText("");
			transResultText.setText("");
			toStart();
		}else if(transCopy == v){
			if(Utils.isStrNull(transResultText.getText().toString())){
				Toast.makeText(this, "没有可复制内容!", Toast.LENGTH_SHORT).show();
			}else{
				Utils.copy(this, transResultText.getText().toString());
				Toast.makeText(this, "已复制到剪贴板!", Toast.LENGTH_SHORT).show();
			}
		}else if(transShare == v){
			if(Utils.isStrNull(transResultText.getText().toString())){
				Toast.makeText(this, "没有可分享内容!", Toast.LENGTH_SHORT).show();
			}else{
				share(transResultText.getText().toString());
			}
		}else if(transToResult == v){
			toResult();
		}else if(transToStart == v){
			toStart();
		}else if(transType == v){
			// Cycles 0, 1, 2, 0: from 2, ++type gives 3 and 3%3 is 0, so the label returns to
			// auto-detect.
			type = (++type)%3;

			switch(type){
			case 0:
				transType.setText("自动检测");
				break;
			case 1:
				transType.setText("英->汉");
				break;
			case 2:
				transType.setText("汉->英");
				break;
			default:
				break;
			}
		}else if(setting == v){
			changeSetting();
		}else if(translateVoiceView == v){
			if(Utils.canAccessNetwork(this)){
				// mVoiceRecognizerDialog is null when onCreate ran offline; this builds it before
				// show is called.
				if(!isVoiceInit){
					preInitVoiceRecognizer();
					isVoiceInit = true;
				}
				mVoiceRecognizerDialog.show();
			}else{
				Toast.makeText(this, "请先打开网络!", Toast.LENGTH_SHORT).show();
			}
		}else if(tab1ClearView == v){
			tab1SearchText.setText("");
		}else if(tab1SearchView == v){
			Utils.closeIme(this);
			loadTab1ListData();
		}
	}

	/**
	 * Runs translate off the UI thread; any exception becomes a null result, which onPostExecute
	 * reports with a toast. Needs popWindow set before execute, as onClick does.
	 */
	class TranslateAsynTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = translate(params[0]);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Centred over the window that holds transResultText.
			popWindow.showAtLocation(transResultText, Gravity.CENTER, 0, 0);
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before the result check so the popup closes on success and on failure
			// alike.
			popWindow.dismiss();

			if(result == null){
				Toast.makeText(MainActivity.this, "在线翻译失败,请稍后重试!", Toast.LENGTH_SHORT).show();
			}else{
				transResultText.setText(result);
				toResult();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every check rebuilds the chosen tab, so text typed into the translate fields is lost
		// when leaving that tab.
		switch(checkedId){
			case R.id.tab1:
				changeIndex(0);
				loadTab1();
				break;
			case R.id.tab2:
				changeIndex(1);
				loadTab2();
				break;
			case R.id.tab3:
				changeIndex(2);
				loadTab3();
				break;
			case R.id.tab4:
				changeIndex(3);
				loadTab4();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = (ListView)parent;
		if(listView == tab1ListView){
			// The item is a map built in loadTab1ListData; its "id" entry is the word id handed to
			// DetailActivity.
			HashMap<String, Object> m = (HashMap<String, Object>)listView.getItemAtPosition(position);
			Intent i = new Intent(this, DetailActivity.class);
			i.putExtra("id", (Integer)m.get("id"));
			startActivity(i);
		}
	}
	
	public void changeIndex(int nowIndex){
		if(nowIndex != curIndex){
			curIndex = nowIndex;
		}
	}

	//查询
	public void loadTab1(){
		// Needs Utils.dbUtil set, as onCreate ensures, because loadTab1ListData queries it at the
		// end of this method.
		mainContainer.removeAllViews();
		View v = LayoutInflater.from(this).inflate(R.layout.tab1, null);
		mainContainer.addView(v);

		tab1ClearView = (ImageView)v.findViewById(R.id.tab1_clear_view);
		tab1ClearView.setOnClickListener(this);

		tab1SearchView = (ImageView)v.findViewById(R.id.tab1_search_view);
		tab1SearchView.setOnClickListener(this);
		tab1SearchText = (EditText)v.findViewById(R.id.tab1_search_text);
		// Every text change reruns the database query, so each keystroke replaces the list
		// adapter.
		tab1SearchText.addTextChangedListener(new TextWatcher(){

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				loadTab1ListData();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
			}

        });

		tab1ListView = (ListView)v.findViewById(R.id.tab1_main_list);
		tab1ListView.setOnItemClickListener(this);
		// The first load runs with the newly inflated, empty search field.
		loadTab1ListData();
	}

	//在线
	public void loadTab2(){
		mainContainer.removeAllViews();
		View v = LayoutInflater.from(this).inflate(R.layout.tab2, null);
		mainContainer.addView(v);

		// The engine is re-read from Utils on each visit, so a change made on the settings tab
		// applies here.
		transEngine = Utils.transEngine;

		// toStart is not called here, so the buttons start with whatever visibility the tab2
		// layout gives them.
		transEditText = (EditText)v.findViewById(R.id.tab2_trans_text);
		transResultText = (EditText)v.findViewById(R.id.tab2_trans_result);
		transGo = (Button)v.findViewById(R.id.trans_go);
		transGo.setOnClickListener(this);
		transClear = (Button)v.findViewById(R.id.trans_clear);
		transClear.setOnClickListener(this);
		transShare = (Button)v.findViewById(R.id.trans_share);
		transShare.setOnClickListener(this);
		transCopy = (Button)v.findViewById(R.id.trans_copy);
		transCopy.setOnClickListener(this);
		transToStart = (Button)v.findViewById(R.id.trans2start);
		transToStart.setOnClickListener(this);
		transToResult = (Button)v.findViewById(R.id.trans2result);
		transToResult.setOnClickListener(this);
		transType = (Button)v.findViewById(R.id.trans_type);
		transType.setOnClickListener(this);

		setting = (ImageView)v.findViewById(R.id.tab2_setting_view);
		setting.setOnClickListener(this);

		translateVoiceView = (ImageView) v.findViewById(R.id.tab2_voice_view);
		translateVoiceView.setOnClickListener(this);
	}

	//名人名言
	public void loadTab3(){
		mainContainer.removeAllViews();
		View v = LayoutInflater.from(this).inflate(R.layout.tab3, null);
		mainContainer.addView(v);

		tab3ListView = (ListView)v.findViewById(R.id.tab3_main_list);
		// Type 0 reads the famous raw resource into English/Chinese pairs.
		tab3ListView.setAdapter(new FamousAdapter(this, loadFamous(0)));
	}

	//设置
	public void loadTab4(){
		mainContainer.removeAllViews();
		View v = LayoutInflater.from(this).inflate(R.layout.tab4, null);
		mainContainer.addView(v);

		autoSound = (CheckBox)v.findViewById(R.id.setting_autosound);
		// Each control is seeded from Utils before its listener is attached, so seeding does not
		// write back.
		autoSound.setChecked(Utils.autoSound);
		autoSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Utils.autoSound = isChecked;
			}
		});

		highlight = (CheckBox)v.findViewById(R.id.setting_highlight);
		highlight.setChecked(Utils.isHighlight);
		highlight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Utils.isHighlight = isChecked;
			}
		});

		tipNum = (Spinner)v.findViewById(R.id.setting_tip_num);
		tipNum.setSelection(Utils.dictTipNum);
		tipNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Utils.dictTipNum = position;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		engineSetting = (Spinner)v.findViewById(R.id.setting_transengine);
		// Positions 0 and 1 match translate's engines; loadTab2 and changeSetting read the stored
		// value.
		engineSetting.setSelection(Utils.transEngine);
		engineSetting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Utils.transEngine = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
	}

	public void loadTab1ListData(){
		String wordName = tab1SearchText.getText().toString().trim();
		// Limit is dictTipNum * 20 + 40: position 0 gives 40, 1 gives 60, 2 gives 80 rows.
		List<Word> wordList = Utils.dbUtil.queryWord(wordName, Utils.dictTipNum * 20 + 40);

		if(wordList != null){
			// String.compareTo orders by UTF-16 code, so uppercase names sort before lowercase
			// ones.
			Collections.sort(wordList, new Comparator<Word>(){
				public int compare(Word o1, Word o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});
		}

		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
		// A null result counts as empty, so an empty adapter still replaces the previous list.
		int len = wordList == null ? 0 : wordList.size();
		for (int i = 0; i < len; i++) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			Word word = wordList.get(i);
			m.put("id", word.getWordId());
			m.put("name", word.getName());
			// "#" separators in a meaning are shown as ";", e.g. "a#b" becomes "a;b".
			m.put("mean", word.getMeaning().replaceAll("#", ";"));
			listItems.add(m);
		}

		// Only "name" and "mean" are bound to the row's title and content views; "id" is kept for
		// onItemClick.
		SimpleAdapter mAdapter = new SimpleAdapter(this, listItems, R.layout.tab1_list_item, new String[] {"name", "mean" }, new int[] { R.id.tab1_list_item_title, R.id.tab1_list_item_content });

		tab1ListView.setAdapter(mAdapter);
	}

	private void toResult(){
		// toResult and toStart are mirror states: result mode hides direction, go and to-result
		// and shows to-start, copy and share.
		transType.setVisibility(View.GONE);
		transGo.setVisibility(View.GONE);
		transToResult.setVisibility(View.GONE);
		transToStart.setVisibility(View.VISIBLE);
		transCopy.setVisibility(View.VISIBLE);
		transShare.setVisibility(View.VISIBLE);
	}

	private void toStart(){
		transType.setVisibility(View.VISIBLE);
		transGo.setVisibility(View.VISIBLE);
		transToResult.setVisibility(View.VISIBLE);
		transToStart.setVisibility(View.GONE);
		transCopy.setVisibility(View.GONE);
		transShare.setVisibility(View.GONE);
	}

	private void share(String text){
		// Prefixes the app name in angle brackets, e.g. app name "X" and text "hi" give "<X>hi".
		StringBuffer sb = new StringBuffer();
		sb.append("<");
		sb.append(getResources().getString(R.string.app_name));
		sb.append(">");
		sb.append(text);
		Utils.share(this, sb.toString());
	}

	private String translate(String content) throws Exception{
		// Runs on the task's background thread; only engine 0 receives the direction in type.
		switch(transEngine){
			case 0:
				content = Translate.baidu(content, type);
				break;
			case 1:
				content = Translate.youdao(content);
				break;
			default:
				break;
		}
		return content;
	}

	private void changeSetting(){
		// Preselects the current engine; a choice updates both the field and Utils.transEngine so
		// the settings tab and later visits agree.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择翻译引擎").setSingleChoiceItems(new String[]{
			"百度", "有道"}, transEngine, new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {
				transEngine = which;
				Utils.transEngine = transEngine;
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

	/**
	 * Reads lines in pairs: each odd line starts a map with "en", the next line adds "zh" and
	 * stores it; with five lines the fifth is dropped and two pairs return.
	 */
	public ArrayList<HashMap<String, String>> loadFamous(int mType){
		BufferedReader reader = null;
		if(mType == 0){
			// InputStreamReader without a charset decodes with the platform default.
			reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.famous)));
		}else{
			reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.proverb)));
		}

		// 250 is only the starting capacity; the list grows as needed.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>(250);
		boolean flag = false;
		HashMap<String, String> m = null;
		while(true){
			try {
				String str = reader.readLine();
				if(str != null){
					if(flag){
						m.put("zh", str);
						list.add(m);
					}else{
						m = new HashMap<String, String>();
						m.put("en", str);
					}

					if(flag){
						flag = false;
					}else{
						flag = true;
					}
				}else{
					break;
				}
			} catch (IOException e) {
				// A read error ends the loop, returning the pairs read so far.
				break;
			}
		}
		try { reader.close(); } catch (IOException e) { }

		return list;
	}
	
	private void mFinish(){
		// Preferences are saved first because killProcess ends the app at once and the static
		// Utils state goes with it.
		Utils.updatePref(MainActivity.this);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The first press arms isExit; the timer thread clears it after 3000 ms and
				// cancels itself, and a press before that calls mFinish.
				if(!isExit){
					isExit = true;
					Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
					tExit = new Timer();
					tExit.schedule(new TimerTask(){
						@Override
						public void run() {
							isExit = false;
							tExit.cancel();
						}
					}, 3000);
				}else{
					mFinish();
				}
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	private void preInitVoiceRecognizer() {

		// Offline, nothing is built and the dialog stays null; the voice button calls this again.
		if (Utils.canAccessNetwork(this)) {
			isVoiceInit = true;
			mVoiceRecognizerDialog = new VoiceRecognizerDialog(
					this, -1);// 可选择情景模式
			mVoiceRecognizerDialog.setSilentTime(1000);// 提供后端点（1s）检测
			// Recognition results and errors come back to this activity's listener methods.
			mVoiceRecognizerDialog.setOnRecognizerResultListener(this);
			mVoiceRecognizerDialog
					.init("YOUR_VOICE_APP_KEY");
		}
	}

	@Override
	public void onGetError(int errorCode) {
		
	}

	@Override
	public void onGetResult(VoiceRecognizerResult result) {
		// Joins each word's text with spaces removed, e.g. "hello" and "world " give "helloworld";
		// a null result or word list shows the network toast.
		if (result != null&&result.words!=null) {
			int wordSize = result.words.size();
			StringBuilder results = new StringBuilder();
			for (int i = 0; i < wordSize; i++) 
			{
				VoiceRecognizerResult.Word word = result.words.get(i);
				if ((word != null) && (word.text != null))
				{
					results.append(word.text.replace(" ", ""));
				}
			}
			// Appends to the current input rather than replacing it; the voice button exists only
			// on tab2, so transEditText is set.
			transEditText.setText(transEditText.getText().toString() + results);
		} else {
			Toast.makeText(MainActivity.this,
					"您的网络好像有问题，请检查您的网络!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetVoiceRecordState(VoiceRecordState state) {
		
	}

	@Override
	public void onVolumeChanged(int volume) {
		
	}
	
}
