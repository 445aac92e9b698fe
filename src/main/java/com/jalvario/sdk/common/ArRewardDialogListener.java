/*
 * Answers from a reward page dialog: cancel or confirm.
 */
package com.jalvario.sdk.common;

public interface ArRewardDialogListener {
    void cancel();

    void sure();
}
