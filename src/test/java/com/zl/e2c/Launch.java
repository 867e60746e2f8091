/*
 * Prints each item of tab 1's list after a normal launch and asserts nothing beyond what startApp
 * checks.
 */
package com.zl.e2c;

import android.widget.ListView;

import org.junit.Test;

/**
 * Not a test: starts the app from its launcher in Robolectric and prints what the first screen
 * lists (see README).
 */
public class Launch extends AppRunner {

	@Test
	public void run() {
		ListView list = (ListView) startApp().findViewById(R.id.tab1_main_list);
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println(list.getItemAtPosition(i));
		}
	}
}
