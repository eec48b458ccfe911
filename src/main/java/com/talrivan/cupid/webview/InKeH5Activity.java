/*
 * Opens a web page in its own activity. openLink packs the params into the launch intent, and
 * onCreate reads them back. onCreate then builds a vertical layout with an optional title bar
 * above a WebView that takes the remaining height, and loads the url. The back view and the system
 * back key both go through onBackPressed, which steps back in the page's history before closing
 * the activity. onDestroy frees the WebView.
 */
package com.talrivan.cupid.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivan.cupid.webview.model.InKeH5ActivityParams;

/**
 * Shows a web page in a WebView, under a native title bar when the params ask for one.
 */
public class InKeH5Activity extends Activity {

    private static final String EXTRA_PARAMS = "inke_h5_params";

    WebView mWebView;
    TextView mTitleView;

    /**
     * Works from any context; a non-activity context such as the application has no task of its
     * own, so the activity is started in a new task.
     */
    public static void openLink(Context context, InKeH5ActivityParams params) {
        Intent intent = new Intent(context, InKeH5Activity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is missing when the activity is started without openLink; the fallback params
        // have a null url and all flags false, so the title bar is hidden and no page loads.
        InKeH5ActivityParams params = (InKeH5ActivityParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            params = new InKeH5ActivityParams();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(params.fitSystemUI);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        // The padding is in raw pixels, so the back view's touch area is physically smaller on
        // denser screens.
        back.setPadding(32, 24, 32, 24);
        back.setOnClickListener(v -> onBackPressed());
        titleBar.addView(back);
        mTitleView = new TextView(this);
        mTitleView.setText(params.title);
        mTitleView.setVisibility(params.onlyShowBack ? View.GONE : View.VISIBLE);
        titleBar.addView(mTitleView);
        titleBar.setVisibility(params.needShowNativeTitleBar ? View.VISIBLE : View.GONE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mWebView = new WebView(this);
        // A WebViewClient is set so that links the page follows load in this WebView rather than
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (params.url != null) {
            mWebView.loadUrl(params.url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
