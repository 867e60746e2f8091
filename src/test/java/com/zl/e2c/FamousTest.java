/*
 * Checks the quote lists on tab 3 and on FamousActivity, their copy and share buttons, and how
 * quote text is read from raw resources. raw wraps the application's Resources so that every
 * openRawResource returns the given UTF-8 text. That lets a test feed unusual input to the parsing
 * in both MainActivity.loadFamous and FamousActivity.loadFamous, where an English line is followed
 * by its Chinese line.
 */
package com.zl.e2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zl.e2c.ui.FamousActivity;

public class FamousTest extends AppRunner {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tab3ListsQuotePairs() {
		MainActivity main = startApp();
		((RadioGroup) main.findViewById(R.id.main_tab_group)).check(R.id.tab3);
		ListView list = (ListView) main.findViewById(R.id.tab3_main_list);
		assertEquals(8, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Knowledge is power.", text(row, R.id.famousEnView));
		assertEquals("知识就是力量。", text(row, R.id.famousZhView));
	}

	@Test
	public void famousScreenLoadsQuotesOrProverbsOnFocus() throws Exception {
		// The Intent's type extra selects the list, 0 for quotes and 1 for proverbs, and also sets
		// the title.
		for (int type = 0; type < 2; type++) {
			ActivityController<FamousActivity> controller = Robolectric.buildActivity(FamousActivity.class,
					new Intent().putExtra("type", type)).setup();
			final FamousActivity famous = controller.get();
			final ListView list = (ListView) famous.findViewById(R.id.famousListView);
			// Loading begins when the window gains focus and finishes off the main thread, so the
			// test waits for the adapter to appear.
			controller.windowFocusChanged(true);
			waitFor(() -> list.getAdapter() != null);
			View row = list.getAdapter().getView(1, null, list);
			if (type == 0) {
				assertEquals("名言名句", ((TextView) famous.findViewById(R.id.famousTitleView)).getText().toString());
				assertEquals("The unexamined life is not worth living.", text(row, R.id.famousEnView));
			} else {
				assertEquals("经典短句", ((TextView) famous.findViewById(R.id.famousTitleView)).getText().toString());
				assertEquals("时间就是金钱。", text(row, R.id.famousZhView));
			}
			famous.findViewById(R.id.famousBackView).performClick();
			assertTrue(famous.isFinishing());
		}
	}

	@Test
	public void rowCopiesAndSharesItsPair() {
		MainActivity main = startApp();
		((RadioGroup) main.findViewById(R.id.main_tab_group)).check(R.id.tab3);
		ListView list = (ListView) main.findViewById(R.id.tab3_main_list);
		View row = list.getAdapter().getView(2, null, list);
		// Copy puts the English and Chinese joined by a semicolon on the clipboard; share sends
		// the same text inside a chooser Intent's EXTRA_INTENT.
		row.findViewById(R.id.famousCopyView).performClick();
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("I think, therefore I am.;我思故我在。", clip.getText().toString());
		row.findViewById(R.id.famousShareView).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I think, therefore I am.;我思故我在。", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Resources whose raw files hold the given text. */
	private static Resources raw(final String text) {
		Resources base = RuntimeEnvironment.getApplication().getResources();
		return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
			}
		};
	}

	/**
	 * Five lines make two full pairs plus one unpaired English line, so each parser must yield two
	 * entries.
	 */
	private static Resources oddLines() {
		return raw("Time is money.\n时间就是金钱。\nNo pains, no gains.\n不劳无获。\nBetter late than never.\n");
	}

	/**
	 * Its single line makes no complete pair, so the screen has nothing to show.
	 */
	public static class OneLineFamousActivity extends FamousActivity {
		@Override
		public Resources getResources() {
			return raw("Knowledge is power.\n");
		}
	}

	@Test
	public void famousScreenWithoutPairsToasts() throws Exception {
		ActivityController<OneLineFamousActivity> controller = Robolectric.buildActivity(OneLineFamousActivity.class).setup();
		controller.windowFocusChanged(true);
		// Failure is reported as a toast, and the list never gets an adapter.
		waitFor(() -> "加载名言名句失败!".equals(lastToast()));
		assertEquals(null, ((ListView) controller.get().findViewById(R.id.famousListView)).getAdapter());
	}

	@Test
	public void unpairedLastLineIsDropped() {
		// The activities are constructed directly rather than through Robolectric, so no lifecycle
		// runs and loadFamous is called on its own against the overridden resources.
		MainActivity main = new MainActivity() {
			@Override
			public Resources getResources() {
				return oddLines();
			}
		};
		FamousActivity famous = new FamousActivity() {
			@Override
			public Resources getResources() {
				return oddLines();
			}
		};
		assertEquals(2, main.loadFamous(0).size());
		assertEquals(2, famous.loadFamous().size());
		// The second entry's zh is the Chinese line of the last complete pair, so the trailing
		// English line is dropped instead of shifting the pairs.
		assertEquals("不劳无获。", famous.loadFamous().get(1).get("zh"));
	}
}
