/*
 * Base class for the Robolectric tests. The JUnit lifecycle methods give every test mounted
 * storage and no leftover dictionary file, and afterwards a closed and cleared Utils.dbUtil.
 * Static helpers drive the launch path and the main looper. Tests call startApp or welcome first,
 * then waitFor to let background work post its results, and networkOff and lastToast to provoke
 * and read the app's toasts.
 */
package com.zl.e2c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.OnlineStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers: starts the app the way the launcher does, on mounted storage with the bundled
 * dictionary, and waits for the app's background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

	@BeforeClass
	public static void startOnlineStandIn() throws Exception {
		OnlineStandIn.start();
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Deleting the file makes each test start without a dictionary, so WelcomeActivity writes
		// it again, as StartTest checks.
		new File(MDbUtil.dbFile).delete();
	}

	@After
	public void closeDatabase() {
		// Clearing the static reference lets the next startApp open a fresh connection; tests that
		// restart the app within one method call this themselves.
		if (Utils.dbUtil != null) {
			Utils.dbUtil.close();
			Utils.dbUtil = null;
		}
	}

	/** Runs WelcomeActivity through its second and returns the activity it starts. */
	public static Intent welcome() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// One second of looper time lets WelcomeActivity's delayed start run; the result is null
		// when nothing was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	public static MainActivity startApp() {
		Intent next = welcome();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Sleeping between idles gives background threads time to post to the main looper; after
		// ten seconds the assertion fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
