package com.qq.wx.voice.recognizer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Stand-in for the speech recognizer SDK's dialog, which needs a microphone and the
 * recognition server, neither of which can be had here. show() opens a dialog with a text field
 * in place of the microphone; confirming it hands the typed words to the listener as the
 * recognized words.
 */
public class VoiceRecognizerDialog {
	private Context context;
	private VoiceRecognizerListener listener;

	public VoiceRecognizerDialog(Context context, int scene) {
		this.context = context;
	}

	public void setSilentTime(int millis) {
	}

	public void setOnRecognizerResultListener(VoiceRecognizerListener listener) {
		this.listener = listener;
	}

	public void init(String appKey) {
	}

	public void show() {
		final EditText speech = new EditText(context);
		new AlertDialog.Builder(context).setTitle("请说话").setView(speech)
				.setPositiveButton("完成", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						VoiceRecognizerResult result = new VoiceRecognizerResult();
						for (String text : speech.getText().toString().trim().split("\\s+")) {
							if (text.length() > 0) {
								VoiceRecognizerResult.Word word = new VoiceRecognizerResult.Word();
								word.text = text;
								result.words.add(word);
							}
						}
						listener.onGetResult(result);
					}
				}).show();
	}
}
