/*
 * Checks the features that go online: extra sections on the detail screen, lookups on
 * DictActivity, and the parsing in OnlineSearch and Translate. UI actions hand work to background
 * threads, so the tests click and then waitFor a visible change or a toast. Results are read back
 * from Utils.dbUtil to show what was saved, and networkOff makes the app refuse before sending any
 * request.
 */
package com.zl.e2c;

import static com.zl.e2c.DetailTest.open;
import static com.zl.e2c.DetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.zl.e2c.ui.DetailActivity;
import com.zl.e2c.ui.DictActivity;

public class OnlineTest extends AppRunner {

	@Test
	public void moreFetchesSavesAndShowsExtras() throws Exception {
		final DetailActivity detail = open("book");
		detail.findViewById(R.id.detailMoreView).performClick();
		// The More button is hidden once the extras arrive, which shows that the views have been
		// filled.
		waitFor(() -> detail.findViewById(R.id.detailMoreView).getVisibility() == View.GONE);
		assertEquals("volume", text(detail, R.id.detailSynView));
		assertEquals("by the book\n按规矩\nbook in\n登记", text(detail, R.id.detailPhView));
		assertEquals("I am reading a book.\n我在读一本书。\nBook a table for two.\n订一张两人桌。", text(detail, R.id.detailExView));
		// The fetched synonym is also stored, so it can be read back from the database.
		assertEquals("volume", Utils.dbUtil.getWordByName("book").getSyn());
	}

	@Test
	public void moreToastsWhenNothingComesBack() throws Exception {
		DetailActivity detail = open("cat");
		detail.findViewById(R.id.detailMoreView).performClick();
		waitFor(() -> "该词汇无扩展信息!".equals(lastToast()));
		assertEquals(View.GONE, detail.findViewById(R.id.detailMoreView).getVisibility());
		closeDatabase();

		detail = open("dark");
		detail.findViewById(R.id.detailMoreView).performClick();
		waitFor(() -> "加载扩展信息失败!".equals(lastToast()));
		// A failed fetch saves nothing, so syn stays null.
		assertNull(Utils.dbUtil.getWordByName("dark").getSyn());

		networkOff();
		// With the network off, the refusal toast appears at once, with no waiting.
		detail.findViewById(R.id.detailMoreView).performClick();
		assertEquals("获取更多信息需要连接网络!", lastToast());
	}

	private static DictActivity dict() {
		// welcome is called only to run the startup that installs the dictionary; its result is
		// ignored.
		welcome();
		return Robolectric.buildActivity(DictActivity.class).setup().get();
	}

	private static void search(DictActivity dict, String word) {
		EditText text = (EditText) dict.findViewById(R.id.dictSearchText);
		text.setText(word);
		text.requestFocus();
		dict.findViewById(R.id.dictSearchView).performClick();
	}

	@Test
	public void dictionaryScreenListsAndLooksUpOnline() throws Exception {
		final DictActivity dict = dict();
		ListView list = (ListView) dict.findViewById(R.id.dictListView);
		assertEquals(15, list.getCount());

		search(dict, "zebra");
		// A word that is not in the dictionary empties the local list, then the online lookup
		// opens DetailActivity and saves the word, here with id 37.
		assertEquals(0, list.getCount());
		waitFor(() -> shadowOf(dict).peekNextStartedActivity() != null);
		Intent intent = shadowOf(dict).getNextStartedActivity();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		assertEquals("zebra", text(detail, R.id.detailNameView));
		assertEquals("n.斑马", text(detail, R.id.detailBaseView));
		assertEquals(37, Utils.dbUtil.getWordByName("zebra").getWordId());

		search(dict, "apple");
		// A word already in the dictionary opens its detail at once, with its id in the extra.
		assertEquals(13, shadowOf(dict).getNextStartedActivity().getIntExtra("id", -1));

		((EditText) dict.findViewById(R.id.dictSearchText)).setText("");
		// Clearing the field drops the adapter instead of listing all words.
		assertNull(list.getAdapter());
	}

	@Test
	public void dictionarySearchToasts() throws Exception {
		DictActivity dict = dict();
		search(dict, " ");
		assertEquals("查询词汇不能为空!", lastToast());
		search(dict, "qwerty");
		waitFor(() -> "查询不到该词汇信息!".equals(lastToast()));
		networkOff();
		search(dict, "tiger");
		assertEquals("开启网络才能进行网络查词!", lastToast());
	}

	@Test
	public void onlineAnswersAreParsed() throws Exception {
		Word word = new Word();
		word.setName("happy");
		word.setEx("kept|保留");
		// qqOnline keeps an example that is already on the word and fills synonyms and antonyms as
		// ;-joined strings; it returns null when nothing comes back.
		word = OnlineSearch.qqOnline(word);
		assertEquals("kept|保留", word.getEx());
		assertEquals("glad;joyful", word.getSyn());
		assertEquals("sad;unhappy", word.getAnt());
		word.setName("dark");
		assertNull(OnlineSearch.qqOnline(word));

		word = OnlineSearch.icibaOnline("umbrella");
		assertEquals("ʌmˈbrelə", word.getSymbol());
		assertEquals("n.雨伞；保护伞", word.getMeaning());
		assertEquals("http://dict-co.iciba.com/mp3/umbrella.mp3", word.getSound());
		// icibaOnline likewise returns null for an unknown word.
		assertNull(OnlineSearch.icibaOnline("qwerty"));
	}

	@Test
	public void translationErrorAnswersThrow() throws Exception {
		assertEquals("hello world", Translate.baidu("你好世界", 2));
		// Both an empty text and an unknown word must make each engine throw.
		String[] texts = { "", "qwerty" };
		for (String text : texts) {
			try {
				Translate.baidu(text, 1);
				fail("baidu " + text);
			} catch (Exception expected) {
			}
			try {
				Translate.youdao(text);
				fail("youdao " + text);
			} catch (Exception expected) {
			}
		}
	}
}
