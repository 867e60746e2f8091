package com.qq.wx.voice.recognizer;

/**
 * Stand-in for the speech recognizer SDK's recording state, which can't be had here; the
 * stand-in dialog reports none.
 */
public class VoiceRecordState {
}
