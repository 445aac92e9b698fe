/*
 * Throws IllegalArgumentException with a message built by String.format from msg and params.
 */
package com.jalvario.sdk.okhttp.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
