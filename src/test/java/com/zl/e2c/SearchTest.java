/*
 * Checks tab 1's search list and the query behind it. Each list item is a Map with name and mean
 * keys, and typing filters words by prefix.
 */
package com.zl.e2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.zl.e2c.ui.DetailActivity;

public class SearchTest extends AppRunner {

	private static String name(ListView list, int position) {
		return (String) ((Map<?, ?>) list.getItemAtPosition(position)).get("name");
	}

	@Test
	public void typingListsMatchesAndTapOpensDetail() {
		MainActivity main = startApp();
		EditText text = (EditText) main.findViewById(R.id.tab1_search_text);
		ListView list = (ListView) main.findViewById(R.id.tab1_main_list);

		text.setText("ab");
		assertEquals(3, list.getCount());
		assertEquals("able", name(list, 0));
		assertEquals("above", name(list, 2));
		assertEquals("prep. 关于；大约;adv. 到处；大约", ((Map<?, ?>) list.getItemAtPosition(1)).get("mean"));

		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail Intent carries the word's database id, here 2 for the second row.
		assertEquals(2, detail.getIntExtra("id", -1));

		main.findViewById(R.id.tab1_clear_view).performClick();
		assertEquals("", text.getText().toString());
		assertEquals(36, list.getCount());

		text.requestFocus();
		text.getText().append("d");
		// The adapter is dropped first, so the assertion below proves that the search button
		// rebuilt the list from the appended text.
		list.setAdapter(null);
		main.findViewById(R.id.tab1_search_view).performClick();
		assertEquals("dark", name(list, 0));
	}

	@Test
	public void queryIsPrefixMatchCappedAtLimit() {
		startApp();
		// queryWord returns only names that start with the text, at most limit of them, and an
		// empty list when none match.
		List<Word> words = Utils.dbUtil.queryWord("a", 5);
		assertEquals(5, words.size());
		for (Word word : words) {
			assertTrue(word.getName().startsWith("a"));
		}
		assertEquals(0, Utils.dbUtil.queryWord("zz", 40).size());
	}
}
