/*
 * Video message type in the wx plugin package, with no members.
 */
package com.lt.plugin.wx;

public class WxVideoMessage {
}
