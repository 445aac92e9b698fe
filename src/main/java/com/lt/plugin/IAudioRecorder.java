package com.lt.plugin;

import android.app.Activity;

import java.io.File;

/**
 * 音频录制
 */
public interface IAudioRecorder extends PluginBase{

    /**
     * 开始录制音频
     * @param activity activity
     * @param callback 回调录制的音频文件
     */
    void startRecording(Activity activity, ResultCallback<File> callback);
}
