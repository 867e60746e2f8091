/*
 * Holds app-wide state as static fields: the shared database helper and the user settings. Small
 * Android helpers cover the keyboard, size conversion, a progress popup, connectivity, sharing and
 * copying. onResume loads the settings from a preferences file and opens a fresh MDbUtil into
 * dbUtil, and onPause writes the settings back. Code that reads the setting fields or dbUtil
 * relies on onResume having run first. Because every save writes isFirst as false, isFirst reads
 * true only until the first onPause.
 */
package com.zl.e2c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

public class Utils {
	/**
	 * loadPref and updatePref both use this preferences file name, so the two must stay in step.
	 */
	public static final String PREF = "meToc";
	
	public static MDbUtil dbUtil;
	public static boolean isFirst;
	public static boolean isLock;
	public static int transEngine;
	public static int transDirection;
	public static int dictTipNum;
	public static boolean isHighlight;
	public static boolean autoSound;

	public static boolean isStrNull(String str) {
		// Text made only of whitespace also counts as empty.
		return str == null || str.trim().equals("");
	}
	
	public static void closeIme(Activity ctx) {
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		// The window token comes from the focused view, so nothing is hidden when no view has
		// focus.
		if (isOpen && ctx.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 根据不同手机分辨率从dp的单位转成px
	 */
	public static int adjustDensity(Context ctx, float dpValue) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 40 dp at density
		// 1.5 gives 60, and at 1.33 gives 53, because 53.7 is truncated.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 生成自定义PopupWindow
	 */
	public static PopupWindow genPopWindow(Context ctx, String progressStr) {
		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = mInflater.inflate(R.layout.custom_progress, null);
		TextView textView = (TextView) popView.findViewById(R.id.mProgressText);
		textView.setText(progressStr);
		// The width is a fixed 200 pixels, while the height is 40 dp converted for the screen
		// density.
		PopupWindow popWindow = new PopupWindow(popView,
				200, Utils.adjustDensity(ctx, 40));
		// The returned window is not shown yet; the caller has to show it.
		popWindow.setFocusable(true);
		popWindow.setTouchable(true); 
		popWindow.setOutsideTouchable(false); 
		return popWindow;
	}
	
	
	public static boolean canAccessNetwork(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		// A missing active network and one reported as unavailable both count as offline.
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return false;
		}
		return true;
	}
	
	public static void loadPref(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences(Utils.PREF, Context.MODE_WORLD_READABLE);
		// Defaults apply on first run: isFirst and isLock are true, highlight is on, autoSound is
		// off, engine is 1, direction is 0 and the tip number is 0.
		Utils.isFirst = preferences.getBoolean("isFirst", true);
		Utils.transEngine = preferences.getInt("transEngine", 1);
		Utils.transDirection = preferences.getInt("transDirection", 0);
		Utils.dictTipNum = preferences.getInt("dictTipNum", 0);
		Utils.isHighlight = preferences.getBoolean("isHighlight", true);
		Utils.autoSound = preferences.getBoolean("autoSound", false);
		Utils.isLock = preferences.getBoolean("isLock", true);
	}
	
	public static void onResume(Context ctx) {
		loadPref(ctx);
		// Each resume replaces the shared helper with a new connection.
		Utils.dbUtil = new MDbUtil();
	}
	
	public static void onPause(Context ctx) {
		updatePref(ctx);
	}
	
	public static void updatePref(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences(Utils.PREF, Context.MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = preferences.edit();
		// isFirst is always saved as false, whatever its current value.
		editor.putBoolean("isFirst", false);
		editor.putBoolean("isLock", Utils.isLock);
		editor.putBoolean("isHighlight", Utils.isHighlight);
		editor.putBoolean("autoSound", Utils.autoSound);
		editor.putInt("transEngine", Utils.transEngine);
		editor.putInt("transDirection", Utils.transDirection);
		editor.putInt("dictTipNum", Utils.dictTipNum);
		// commit writes synchronously, so the settings are stored before onPause returns.
		editor.commit();
	}

	public static void share(Context context, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// A chooser lets the user pick the target app, and the subject is set to the app name.
		context.startActivity(Intent.createChooser(intent, "通过以下方式分享..."));
	}
	
	public static void copy(Context ctx, String content) {
		ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE); 
		clip.setText(content);
		// The toast appears once setText returns, without reading back the clipboard.
		Toast.makeText(ctx, "复制成功!", Toast.LENGTH_SHORT).show();
	}
}
