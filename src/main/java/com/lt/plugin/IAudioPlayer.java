package com.lt.plugin;

/**
 * 音频播放
 */
public interface IAudioPlayer extends PluginBase {
}
