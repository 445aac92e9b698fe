/*
 * Callback taking two results at once, as ActivityBase uses for permission answers.
 */
package com.lt.plugin;

public interface BiCallback<A, B> {
    void onResult(A a, B b);
}
