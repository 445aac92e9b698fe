/*
 * Shows a non-cancellable confirm dialog from the ar_video_dialog layout, with a sure button and a
 * cancel button. Each button first calls its matching DelInterFace method, if a listener was
 * given, then dismisses the dialog. Back presses and outside touches can't close it without a
 * choice.
 */
package com.jalvario.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvario.sdk.R;

public class VideoTipDialog extends Dialog {

    private TextView txtSure,txtCancel;
    private DelInterFace listener;
    private Context activity;

    public VideoTipDialog(Context context,DelInterFace listener) {
        super(context, R.style.ar_video_tip_dialog);
        this.activity = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_video_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        txtSure = findViewById(R.id.txt_sure);
        txtCancel = findViewById(R.id.txt_cancel);

        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.DelSure();
                }
                dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.DelCancel();
                }
                dismiss();
            }
        });

    }

    /**
     * Callbacks for the two buttons; each runs before the dialog is dismissed.
     */
    public interface DelInterFace {
        void DelSure();
        void DelCancel();
    }

}
