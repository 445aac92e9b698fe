package com.lt.plugin;

public class PluginUtils {
}
