package com.qq.wx.voice.recognizer;

/**
 * Stand-in for the speech recognizer SDK's callback, which can't be had here; see
 * VoiceRecognizerDialog.
 */
public interface VoiceRecognizerListener {
	void onGetError(int errorCode);

	void onGetResult(VoiceRecognizerResult result);

	void onGetVoiceRecordState(VoiceRecordState state);

	void onVolumeChanged(int volume);
}
