/*
 * Empty interface declaring no members; implementers carry only the type.
 */
package com.lt.plugin;

public interface PluginMarker {
}
