/*
 * Checks tab 2 of MainActivity: translating with either engine, the direction button, the error
 * and offline toasts, copy and share of the result, and the voice dialog. translate types text,
 * focuses the field and presses go; the translation finishes off the main thread, so the tests
 * waitFor the result field to fill.
 */
package com.zl.e2c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TranslateTabTest extends AppRunner {

	private static MainActivity tab2() {
		MainActivity main = startApp();
		((RadioGroup) main.findViewById(R.id.main_tab_group)).check(R.id.tab2);
		return main;
	}

	private static EditText field(MainActivity main, int id) {
		return (EditText) main.findViewById(id);
	}

	private static void translate(MainActivity main, String text) {
		EditText input = field(main, R.id.tab2_trans_text);
		input.setText(text);
		input.requestFocus();
		main.findViewById(R.id.trans_go).performClick();
	}

	@Test
	public void translatesWithEitherEngine() throws Exception {
		final MainActivity main = tab2();
		translate(main, "good morning");
		// With the default engine 1 the result appears, the go button hides and trans2start shows;
		// clearing brings the go button back.
		waitFor(() -> field(main, R.id.tab2_trans_result).length() > 0);
		assertEquals("好的早晨", field(main, R.id.tab2_trans_result).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.trans2start).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.trans_go).getVisibility());

		main.findViewById(R.id.trans_clear).performClick();
		assertEquals("", field(main, R.id.tab2_trans_text).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.trans_go).getVisibility());

		main.findViewById(R.id.tab2_setting_view).performClick();
		// Choosing item 0 in the settings dialog sets Utils.transEngine to 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, Utils.transEngine);
		Button type = (Button) main.findViewById(R.id.trans_type);
		// The direction button steps through Translate's three types: two clicks from the default
		// reach 汉->英, and a third wraps back to 自动检测.
		type.performClick();
		type.performClick();
		assertEquals("汉->英", type.getText().toString());
		translate(main, "我爱你");
		waitFor(() -> field(main, R.id.tab2_trans_result).length() > 0);
		assertEquals("i love you", field(main, R.id.tab2_trans_result).getText().toString());
		type.performClick();
		assertEquals("自动检测", type.getText().toString());
	}

	@Test
	public void translationToasts() throws Exception {
		MainActivity main = tab2();
		translate(main, " ");
		assertEquals("翻译内容不能为空!", lastToast());
		translate(main, "qwerty");
		waitFor(() -> "在线翻译失败,请稍后重试!".equals(lastToast()));
		networkOff();
		translate(main, "hello");
		assertEquals("请打开网络进行翻译!", lastToast());
	}

	@Test
	public void copyAndShareTheResult() throws Exception {
		final MainActivity main = tab2();
		// Copy and share both refuse with a toast while the result is empty.
		main.findViewById(R.id.trans_copy).performClick();
		assertEquals("没有可复制内容!", lastToast());
		main.findViewById(R.id.trans_share).performClick();
		assertEquals("没有可分享内容!", lastToast());

		translate(main, "hello world");
		waitFor(() -> field(main, R.id.tab2_trans_result).length() > 0);
		main.findViewById(R.id.trans_copy).performClick();
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("你好世界", clip.getText().toString());
		main.findViewById(R.id.trans_share).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Share puts a bracketed prefix before the result, while copy takes the result alone.
		assertEquals("<英汉词典>你好世界", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void voiceWordsAreAppended() {
		MainActivity main = tab2();
		field(main, R.id.tab2_trans_text).setText("我");
		main.findViewById(R.id.tab2_voice_view).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("爱 你");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper idles so that work posted by the button finishes before the check.
		shadowOf(main.getMainLooper()).idle();
		assertEquals("我爱你", field(main, R.id.tab2_trans_text).getText().toString());

		networkOff();
		// Offline, the voice button answers with a toast.
		main.findViewById(R.id.tab2_voice_view).performClick();
		assertEquals("请先打开网络!", lastToast());
	}
}
