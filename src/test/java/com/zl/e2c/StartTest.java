/*
 * Checks WelcomeActivity's startup: it writes the dictionary file when it is missing, leaves an
 * existing file untouched, and with storage unmounted shows a toast and starts nothing.
 */
package com.zl.e2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

public class StartTest extends AppRunner {

	@Test
	public void launcherInstallsDictionaryAndOpensWordList() {
		MainActivity main = startApp();
		assertTrue(new File(MDbUtil.dbFile).length() > 0);
		ListView list = (ListView) main.findViewById(R.id.tab1_main_list);
		assertEquals("able", ((Map<?, ?>) list.getItemAtPosition(0)).get("name"));
	}

	@Test
	public void unmountedStorageShowsToastAndFinishes() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// welcome returns null here because no next activity was started.
		assertNull(welcome());
		assertEquals("无法加载SD卡，请重新加载SD卡", lastToast());
	}

	@Test
	public void presentDatabaseIsKept() throws Exception {
		File db = new File(MDbUtil.dbFile);
		db.getParentFile().mkdirs();
		// Three bytes that are not a real database survive, so the file's presence alone is enough
		// to skip writing it.
		Files.write(db.toPath(), new byte[] { 1, 2, 3 });
		welcome();
		assertEquals(3, db.length());
	}
}
