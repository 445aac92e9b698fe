/*
 * Declares a single callback that receives a Context for initialization.
 */
package com.lt.plugin;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context c);
}
