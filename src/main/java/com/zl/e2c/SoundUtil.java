/*
 * Keeps one shared SoundUtil whose play swaps in a fresh MediaPlayer for each URL and starts it
 * only when asynchronous preparation finishes.
 */
package com.zl.e2c;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays a word's pronunciation from its URL, on a new MediaPlayer each time; the previous one
 * is released.
 */
public class SoundUtil {
	private static SoundUtil instance;
	private MediaPlayer player;

	public static synchronized SoundUtil getInstance() {
		if (instance == null) {
			instance = new SoundUtil();
		}
		return instance;
	}

	public void play(String url) {
		try {
			// Releasing the old player first keeps this class from holding more than one player's
			// media resources.
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			player.setDataSource(url);
			// Prepared off the UI thread, since the sound is fetched over the network.
			player.prepareAsync();
		} catch (Exception e) {
			// Failures are logged and not rethrown, so callers cannot tell whether playback began.
			Log.e("e2c", "fail to play " + url, e);
		}
	}
}
