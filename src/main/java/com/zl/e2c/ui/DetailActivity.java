/*
 * Shows one dictionary word, loaded by the "id" intent extra, with collapsible sections for
 * meaning, examples, synonyms, antonyms and the ph field. onCreate binds the views, reads the word
 * from Utils.dbUtil and calls updateUI, which fills the texts and hides sections whose field is
 * empty. The bell icon plays the word's sound through SoundUtil when a network is reachable. The
 * more icon runs DetailTask, which fetches extended data with OnlineSearch.qqOnline, writes it
 * back with dbUtil.update and refreshes the screen. The word field is the shared state: updateUI
 * and makeSound read it, and DetailTask replaces it.
 */
package com.zl.e2c.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.newqm.sdkoffer.AdView;
import com.zl.e2c.OnlineSearch;
import com.zl.e2c.R;
import com.zl.e2c.SoundUtil;
import com.zl.e2c.Utils;
import com.zl.e2c.Word;

public class DetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Created by the first DetailTask and reused by later ones; null until then.
	 */
	private PopupWindow popWindow;
	private Word word;
	private LinearLayout synLayout,antLayout,phLayout;
	private ImageView backView,bellView,moreView;
	private TextView titleView,nameView,symbolView,baseView,exView,synView,antView,phView,baseTitleView,exTitleView,synTitleView,antTitleView,phTitleView;
	private boolean isSound = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Utils.dbUtil is static and can be null here, so Utils.onResume(this) runs before
		// getWordById below uses it.
		if(Utils.dbUtil == null)
			Utils.onResume(this);
		setContentView(R.layout.detail);
		backView = (ImageView) findViewById(R.id.detailBackView);
		backView.setOnClickListener(this);
		bellView = (ImageView) findViewById(R.id.detailBellView);
		bellView.setOnClickListener(this);
		moreView = (ImageView)findViewById(R.id.detailMoreView);
		moreView.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.detailTitleView);
		nameView = (TextView) findViewById(R.id.detailNameView);
		symbolView = (TextView) findViewById(R.id.detailSymbolView);
		baseView = (TextView) findViewById(R.id.detailBaseView);
		exView = (TextView)findViewById(R.id.detailExView);
		synView = (TextView)findViewById(R.id.detailSynView);
		antView = (TextView)findViewById(R.id.detailAntView);
		phView = (TextView)findViewById(R.id.detailPhView);
		baseTitleView = (TextView)findViewById(R.id.detailBaseTitle);
		baseTitleView.setOnClickListener(this);
		exTitleView = (TextView)findViewById(R.id.detailExTitle);
		exTitleView.setOnClickListener(this);
		synTitleView = (TextView)findViewById(R.id.detailSynTitle);
		synTitleView.setOnClickListener(this);
		antTitleView = (TextView)findViewById(R.id.detailAntTitle);
		antTitleView.setOnClickListener(this);
		phTitleView = (TextView)findViewById(R.id.detailPhTitle);
		phTitleView.setOnClickListener(this);
		
		synLayout = (LinearLayout)findViewById(R.id.detailSynContainer);
		antLayout = (LinearLayout)findViewById(R.id.detailAntContainer);
		phLayout = (LinearLayout)findViewById(R.id.detailPhContainer);

		LinearLayout adContainer = (LinearLayout)findViewById(R.id.detailAdContainer);
		AdView adView = new AdView(this);
		adContainer.addView(adView);
		
		// A missing extra gives -1, so word stays null; updateUI and makeSound then do nothing and
		// the layout keeps its defaults.
		int id = getIntent().getIntExtra("id", -1);
		if(id >=0){
			word = Utils.dbUtil.getWordById(id);
		}
		updateUI();
		if(Utils.autoSound){makeSound();}
	}

	@Override
	public void onClick(View v) {
		if(v == backView){
			mFinish();
		}else if(v == bellView){
			makeSound();
		}else if(v == baseTitleView){
			// Each section title toggles its body: GONE becomes VISIBLE, and any other state,
			// INVISIBLE included, becomes GONE.
			if(baseView.getVisibility() == View.GONE){
				baseView.setVisibility(View.VISIBLE);
			}else{
				baseView.setVisibility(View.GONE);
			}
		}else if(v == exTitleView){
			if(exView.getVisibility() == View.GONE){
				exView.setVisibility(View.VISIBLE);
			}else{
				exView.setVisibility(View.GONE);
			}
		}else if(v == synTitleView){
			if(synView.getVisibility() == View.GONE){
				synView.setVisibility(View.VISIBLE);
			}else{
				synView.setVisibility(View.GONE);
			}
		}else if(v == antTitleView){
			if(antView.getVisibility() == View.GONE){
				antView.setVisibility(View.VISIBLE);
			}else{
				antView.setVisibility(View.GONE);
			}
		}else if(v == phTitleView){
			if(phView.getVisibility() == View.GONE){
				phView.setVisibility(View.VISIBLE);
			}else{
				phView.setVisibility(View.GONE);
			}
		}else if(v == moreView){
			if(Utils.canAccessNetwork(this)){
				DetailTask mTask = new DetailTask(); 
				mTask.execute(1);
			}else{
				Toast.makeText(this, "获取更多信息需要连接网络!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Runs again after DetailTask replaces word. Syn, ant and ph sections are shown or hidden on
	 * every call, while symbol, meaning and examples are set only when non-empty, so an empty one
	 * keeps its earlier text.
	 */
	public void updateUI(){
		if(word != null){
			String name = word.getName();
			titleView.setText(name);
			nameView.setText(name);
			if(!Utils.isStrNull(word.getSymbol())){
				symbolView.setText("["+word.getSymbol()+"]");
			}
			String mean = word.getMeaning();
			if(!Utils.isStrNull(mean)){
				// The replacement "\\\n" is a backslash then a newline; in replaceAll the
				// backslash escapes the newline, so "a#b" becomes "a" and "b" on two lines.
				mean = mean.replaceAll("#", "\\\n");
				baseView.setText(mean);
			}
			String ex = word.getEx();
			if(!Utils.isStrNull(ex)){
				// The pipe is escaped because it is a regex operator; both "#" and "|" split
				// example lines.
				ex = ex.replaceAll("#", "\\\n")
					.replaceAll("\\|", "\\\n");
				// Highlighting needs Utils.isHighlight and a name of at least two characters;
				// otherwise the plain text is set.
				if(name.length() >1 && Utils.isHighlight){
					SpannableStringBuilder style= new SpannableStringBuilder(ex);
					// Colours at most the first three case-sensitive matches of the name.
					int start = ex.indexOf(name);
					if(start >= 0)
						style.setSpan(new ForegroundColorSpan(Color.BLUE),start,start+name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Each search resumes just past the previous match, so for name "go" in "go go
					// go go" the spans cover indices 0-2, 3-5 and 6-8, and the fourth match stays
					// plain.
					start = ex.indexOf(name, start + name.length());
					if(start >= 0)
						style.setSpan(new ForegroundColorSpan(Color.BLUE),start,start+name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					start = ex.indexOf(name, start + name.length());
					if(start >= 0)
						style.setSpan(new ForegroundColorSpan(Color.BLUE),start,start+name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					exView.setText(style);
				}else{
					exView.setText(ex);
				}
			}
			// Title, body and container are hidden together, so an empty field leaves no heading
			// behind.
			if(Utils.isStrNull(word.getSyn())){
				synTitleView.setVisibility(View.GONE);
				synView.setVisibility(View.GONE);
				synLayout.setVisibility(View.GONE);
			}else{
				synLayout.setVisibility(View.VISIBLE);
				synTitleView.setVisibility(View.VISIBLE);
				synView.setVisibility(View.VISIBLE);
				synView.setText(
						word.getSyn().replaceAll(";", "\\\n")
				);
			}
			if(Utils.isStrNull(word.getAnt())){
				antLayout.setVisibility(View.GONE);
				antTitleView.setVisibility(View.GONE);
				antView.setVisibility(View.GONE);
			}else{
				antLayout.setVisibility(View.VISIBLE);
				antTitleView.setVisibility(View.VISIBLE);
				antView.setVisibility(View.VISIBLE);
				antView.setText(
						word.getAnt().replaceAll(";", "\\\n")
				);
			}
			if(Utils.isStrNull(word.getPh())){
				phLayout.setVisibility(View.GONE);
				phTitleView.setVisibility(View.GONE);
				phView.setVisibility(View.GONE);
			}else{
				phLayout.setVisibility(View.VISIBLE);
				phTitleView.setVisibility(View.VISIBLE);
				phView.setVisibility(View.VISIBLE);
				phView.setText(
						word.getPh().replaceAll("#", "\\\n")
								.replaceAll("\\|", "\\\n")
				);
			}
			// Any of ph, syn or ant already present hides the more icon; nothing in this class
			// shows it again once hidden.
			if(!Utils.isStrNull(word.getPh()) || !Utils.isStrNull(word.getSyn()) || !Utils.isStrNull(word.getAnt())){
				moreView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Does nothing without a word; an empty sound path or no network gives a toast instead of
	 * playing.
	 */
	private void makeSound(){
		if(word != null && !isSound){
			String soundPath = word.getSound();
			if(Utils.isStrNull(soundPath)){
				Toast.makeText(this, "抱歉,该词汇没有发音文件!", Toast.LENGTH_SHORT).show();
			}else{
				if(Utils.canAccessNetwork(this)){
					isSound = true;
					SoundUtil.getInstance().play(soundPath);
					isSound = false;
				}else{
					Toast.makeText(this, "发音需要连接网络!", Toast.LENGTH_SHORT).show();

				}
			}
		}
	}
	
	public void mFinish(){
		finish();
	}

	@Override
	protected void onDestroy() {
		// The popup of a lookup still running goes with the screen.
		if (popWindow != null) popWindow.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Runs qqOnline on a background thread with the current word; a thrown exception or a null
	 * result both reach onPostExecute as null, which shows a failure toast.
	 */
	class DetailTask extends AsyncTask<Integer, Integer, Word> {

		@Override
		protected Word doInBackground(Integer... params) {
			Word mWord = null;
			try {
				mWord = OnlineSearch.qqOnline(word);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mWord;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (popWindow == null)
				popWindow = Utils.genPopWindow(DetailActivity.this, "正在查询中...");
			popWindow.showAtLocation(baseTitleView, Gravity.CENTER, 0, 0);
		}
		@Override
		protected void onPostExecute(Word result) {
			// A screen the user has left keeps its views as they are.
			if (isFinishing()) return;
			popWindow.dismiss();
			if (result == null) {
				Toast.makeText(DetailActivity.this, "加载扩展信息失败!", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Replaces the word even when its extended fields come back empty, so later sound
				// and lookups use the fetched copy.
				word = result;
				// A result with none of ph, syn or ant is not saved, and the more icon is hidden
				// so the lookup is not offered again; otherwise dbUtil.update stores the word
				// before updateUI redraws it.
				if(Utils.isStrNull(word.getPh()) && Utils.isStrNull(word.getSyn()) && Utils.isStrNull(word.getAnt())){
					Toast.makeText(DetailActivity.this, "该词汇无扩展信息!", Toast.LENGTH_SHORT).show();
					moreView.setVisibility(View.GONE);
				}else{
					Utils.dbUtil.update(word);
					updateUI();
				}
			}
		}
	}
}
