/*
 * Checks DetailActivity through the real search path: open types a word on tab 1, clicks the first
 * row and builds the activity from the Intent that MainActivity started. The tests cover how
 * sections are filled, hidden and highlighted, the folding section title, the back button, and
 * pronunciation through Robolectric's ShadowMediaPlayer. Preferences are changed by calling
 * Utils.loadPref, setting a field and then calling Utils.updatePref, so the change is written
 * before open starts the app.
 */
package com.zl.e2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.zl.e2c.ui.DetailActivity;

public class DetailTest extends AppRunner {

	/** Opens DetailActivity the way a tap on tab 1's only match for the text does. */
	static DetailActivity open(String text) {
		MainActivity main = startApp();
		((EditText) main.findViewById(R.id.tab1_search_text)).setText(text);
		// Position 0 is the first match for the text; getNextStartedActivity consumes the Intent,
		// so it can be read only once.
		shadowOf((ListView) main.findViewById(R.id.tab1_main_list)).performItemClick(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	static String text(DetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private static int visibility(DetailActivity detail, int id) {
		return detail.findViewById(id).getVisibility();
	}

	@Test
	public void showsWordWithItsSections() {
		DetailActivity detail = open("able");
		assertEquals("able", text(detail, R.id.detailNameView));
		assertEquals("[ˈeɪbl]", text(detail, R.id.detailSymbolView));
		assertEquals("adj. 能够的；有能力的", text(detail, R.id.detailBaseView));
		assertTrue(text(detail, R.id.detailExView).startsWith("He is able to swim across the river.\n他能游过这条河。\n"));
		Spanned ex = (Spanned) ((TextView) detail.findViewById(R.id.detailExView)).getText();
		// With highlighting on by default, able's example text carries exactly two
		// ForegroundColorSpans.
		assertEquals(2, ex.getSpans(0, ex.length(), ForegroundColorSpan.class).length);
		assertEquals("capable\ncompetent", text(detail, R.id.detailSynView));
		assertEquals("unable\nincapable", text(detail, R.id.detailAntView));
		assertEquals("be able to\n能够", text(detail, R.id.detailPhView));

		// Each click on the section title toggles its text view between GONE and VISIBLE.
		detail.findViewById(R.id.detailExTitle).performClick();
		assertEquals(View.GONE, visibility(detail, R.id.detailExView));
		detail.findViewById(R.id.detailExTitle).performClick();
		assertEquals(View.VISIBLE, visibility(detail, R.id.detailExView));

		detail.findViewById(R.id.detailBackView).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void sectionsWithoutDataAreHiddenAndHighlightCanBeOff() {
		Utils.loadPref(RuntimeEnvironment.getApplication());
		Utils.isHighlight = false;
		Utils.updatePref(RuntimeEnvironment.getApplication());
		DetailActivity detail = open("apple");
		assertEquals(View.GONE, visibility(detail, R.id.detailSynContainer));
		assertEquals(View.GONE, visibility(detail, R.id.detailAntContainer));
		assertEquals(View.VISIBLE, visibility(detail, R.id.detailPhContainer));
		assertEquals(View.GONE, visibility(detail, R.id.detailMoreView));
		assertTrue(!(((TextView) detail.findViewById(R.id.detailExView)).getText() instanceof Spanned));
	}

	/** The players the app creates from now on; apple's sound is playable. */
	private static List<ShadowMediaPlayer> players() {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// The create listener collects the shadow of every MediaPlayer made after this call. The
		// MediaInfo gives apple's URL a 1000 ms duration and no preparation delay, so prepareAsync
		// completes as soon as the looper idles.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://dict-co.iciba.com/mp3/apple.mp3"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		return players;
	}

	@Test
	public void bellPlaysTheWordsSound() {
		List<ShadowMediaPlayer> players = players();
		DetailActivity detail = open("apple");
		detail.findViewById(R.id.detailBellView).performClick();
		// SoundUtil prepares asynchronously, so the main looper must idle before the player
		// reaches STARTED.
		shadowOf(detail.getMainLooper()).idle();
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void autoSoundPlaysOnOpenAndMissingSoundOrNetworkToasts() {
		List<ShadowMediaPlayer> players = players();
		Utils.loadPref(RuntimeEnvironment.getApplication());
		Utils.autoSound = true;
		Utils.updatePref(RuntimeEnvironment.getApplication());
		open("apple");
		assertEquals(1, players.size());
		// Clearing Utils.dbUtil before the next open restores the state each test starts from.
		closeDatabase();

		open("add");
		assertEquals("抱歉,该词汇没有发音文件!", lastToast());
		closeDatabase();

		networkOff();
		open("apple");
		assertEquals("发音需要连接网络!", lastToast());
		// With the network off no player is made, so the count stays at the one from the first
		// open.
		assertEquals(1, players.size());
	}
}
