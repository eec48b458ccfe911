package com.talrivan.cupid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.talrivan.cupid.dialog.PrivacyPolicyDialog;

/**
 * Launcher screen: asks for consent with PrivacyPolicyDialog, then opens MainActivity.
 */
public class LauncherActivity extends Activity {

    /**
     * How often the dialog was cancelled: the first cancel shows the repeat prompt, the second the
     * final prompt, the third leaves the app.
     */
    private int mCancelCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setOnConfirmListener(new PrivacyPolicyDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog d) {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onCancel(Dialog d) {
                mCancelCount++;
                if (mCancelCount > 2) {
                    d.dismiss();
                    finish();
                } else {
                    dialog.setRepeat(mCancelCount);
                }
            }
        });
        dialog.show();
    }
}
