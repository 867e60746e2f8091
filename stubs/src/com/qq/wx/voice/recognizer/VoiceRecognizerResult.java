package com.qq.wx.voice.recognizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the speech recognizer SDK's result, which can't be had here: the recognized
 * words, in the order spoken.
 */
public class VoiceRecognizerResult {
	public List<Word> words = new ArrayList<Word>();

	public static class Word {
		public String text;
	}
}
