package com.wellara.ikrisk.whitewashing.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A dialog whose window fills the screen; subclasses set their content in onCreate.
 */
public class BaseFullScreenDialog extends Dialog {

    public BaseFullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Subclasses look up only views their own layouts hold, so the lookup is taken as non-null.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
