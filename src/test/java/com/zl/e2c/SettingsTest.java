/*
 * Checks that tab 4's settings reach the static Utils fields and survive a restart, that back must
 * be pressed twice to leave, and what the preferences default to. A restart is mimicked by
 * resetting the Utils fields, closing the database and building MainActivity again, so any value
 * seen afterwards must have come from storage.
 */
package com.zl.e2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.zl.e2c.ui.DictActivity;

public class SettingsTest extends AppRunner {

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void settingsChangedOnTab4SurviveExitAndSetTheListLimit() {
		MainActivity main = startApp();
		// Thirty extra words starting with aa make the word list longer than 60, so the restarted
		// list's length shows which limit applies.
		for (int i = 0; i < 30; i++) {
			Word word = new Word();
			word.setName("aa" + i);
			word.setMeaning("n. 词" + i);
			Utils.dbUtil.save(word);
		}
		((RadioGroup) main.findViewById(R.id.main_tab_group)).check(R.id.tab4);
		CheckBox autoSound = (CheckBox) main.findViewById(R.id.setting_autosound);
		assertFalse(autoSound.isChecked());
		assertTrue(((CheckBox) main.findViewById(R.id.setting_highlight)).isChecked());
		assertEquals(1, ((Spinner) main.findViewById(R.id.setting_transengine)).getSelectedItemPosition());
		autoSound.performClick();
		((Spinner) main.findViewById(R.id.setting_tip_num)).setSelection(1);
		// The spinner reports its selection through posted work, so the looper idles before Utils
		// is checked.
		shadowOf(main.getMainLooper()).idle();
		assertTrue(Utils.autoSound);
		assertEquals(1, Utils.dictTipNum);

		back(main);
		back(main);
		assertTrue(main.isFinishing());
		// a new process starts with nothing in memory
		Utils.dictTipNum = 0;
		Utils.autoSound = false;
		closeDatabase();

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tip setting 1 caps the list at 60 rows.
		assertEquals(60, ((ListView) main.findViewById(R.id.tab1_main_list)).getCount());
		assertTrue(Utils.autoSound);
	}

	@Test
	public void backTwiceLeaves() {
		welcome();
		Activity[] activities = { Robolectric.buildActivity(MainActivity.class).setup().get(),
				Robolectric.buildActivity(DictActivity.class).setup().get() };
		for (Activity activity : activities) {
			// The first back only shows a toast and keeps the activity; a second back right after
			// it finishes the activity.
			back(activity);
			assertEquals("再按一次返回键退出", lastToast());
			assertFalse(activity.isFinishing());
			back(activity);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void preferenceDefaults() {
		Utils.loadPref(RuntimeEnvironment.getApplication());
		assertTrue(Utils.isFirst);
		assertEquals(1, Utils.transEngine);
		assertEquals(0, Utils.dictTipNum);
		assertTrue(Utils.isHighlight);
		assertFalse(Utils.autoSound);
	}
}
