/*
 * Base activity that shows a shared fullscreen layout whose close view finishes the activity,
 * unless a subclass hides it.
 */
package com.lt.plugin;

import android.os.Bundle;
import android.view.View;

public abstract class GeneralFullscreenActivityBase extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.PlgTheme_Fullscreen);
        setContentView(R.layout.plg_general_fullscreen_activity);
        View closeButton = findViewById(R.id.close);
        if (isCloseButtonHidden()) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setOnClickListener(v -> finish());
        }
    }

    @Override
    public boolean onFlagChanged(int flag, boolean val) {
        return false;
    }

    /**
     * Subclasses override this to return true, which sets the close view to GONE and attaches no
     * click listener.
     */
    protected boolean isCloseButtonHidden() {
        return false;

    }
}
