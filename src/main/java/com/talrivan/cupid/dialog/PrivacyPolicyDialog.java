/*
 * Shows a consent dialog that cannot be dismissed, whose body text links four policy documents
 * that each open in an in-app web page. The constructor binds the views and calls initData, which
 * colours each bracketed title inside content and attaches a click handler to it. The back key and
 * outside taps are blocked, so only the two buttons react: confirm dismisses and then notifies the
 * listener, while cancel only notifies it. Callers use setRepeat to switch the cancel button's
 * wording and the repeat hint, and setOnConfirmListener to receive the choice.
 */
package com.talrivan.cupid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrivan.cupid.R;
import com.talrivan.cupid.utils.SPUtil;
import com.talrivan.cupid.webview.InKeH5Activity;
import com.talrivan.cupid.webview.model.InKeH5ActivityParams;
import com.quavatro.ingkee.logger.IKLog;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    protected TextView btn_confirm, txt_content, txt_title, btn_cancle, text_repeat;
    protected OnConfirmListener mOnConfirmListener;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_privacy_tip);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Only an Activity context can become the owner; any other context leaves the dialog
        // without one.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        txt_title = (TextView) findViewById(R.id.tv_title);
        txt_content = (TextView) findViewById(R.id.txt_content_header);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans set in
        // initData.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_cancle = (TextView) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        text_repeat = (TextView) findViewById(R.id.text_repeat);
        initData();
    }

    private String privacy1 = "《对缘服务协议》";
    private String privacy2 = "《对缘隐私政策》";
    private String privacy3 = "《个人信息收集清单》";
    private String privacy4 = "《第三方信息共享清单》";
    /**
     * Built from the four titles so the indexOf calls in initData find each one; each title occurs
     * once here, so indexOf lands on it.
     */
    private String content = "感谢您使用对缘，欢迎您点击查看"+privacy1+"、"+privacy2+"、"+privacy3+"、"+privacy4+"，如您同意，请点击“同意”并接受我们的服务，感谢您的信任！";

    private void initData() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Each range runs from the start to the start plus the title length. For example, the
        // first title starts after 15 characters, giving 15 to 23, and the second starts after the
        // separator, giving 24 to 32.
        int i1 = content.indexOf(privacy1);
        int j1 = i1 + privacy1.length();
        int i2 = content.indexOf(privacy2);
        int j2 = i2 + privacy2.length();
        int i3 = content.indexOf(privacy3);
        int j3 = i3 + privacy3.length();
        int i4 = content.indexOf(privacy4);
        int j4 = i4 + privacy4.length();
        // Separate span objects per range are needed, because setting the same span object twice
        // on a Spannable moves it rather than copying it.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FD6791"));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FD6791"));
        spannableString.setSpan(foregroundColorSpan1, i1, j1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, i2, j2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#FD6791"));
        ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(Color.parseColor("#FD6791"));
        spannableString.setSpan(foregroundColorSpan3, i3, j3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan4, i4, j4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWeb("https://kefuapi.app-host.example/me/aboutus/detail?ver=2.0&appid=9&id=5", "对缘服务协议");}
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }};
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {openWeb("https://kefuapi.app-host.example/me/aboutus/detail?ver=2.0&appid=9&id=1", "对缘隐私政策");}
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }};

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View view) {

                String url = "https://kefuapi.app-host.example/me/aboutus/detail?ver=2.0&appid=9&id=4";
                // Only the third and fourth links swap app-host.example for the stored host; the
                // first two always open their fixed URLs.
                String dnsOptUrl = SPUtil.getDnsOptUrl();
                if (!TextUtils.isEmpty(dnsOptUrl)) {
                    url = url.replaceFirst("app-host.example", dnsOptUrl);
                }
                IKLog.d("替换host", "原生 收集清单 url=" + url);
                openWeb(url , "个人信息收集清单");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }};

        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = "https://www.app-host.example/third-party.html";
                String dnsOptUrl = SPUtil.getDnsOptUrl();
                if (!TextUtils.isEmpty(dnsOptUrl)) {
                    url = url.replaceFirst("app-host.example", dnsOptUrl);
                }
                IKLog.d("替换host", "原生 三方清单 url=" + url);
                openWeb(url, "第三方信息共享清单");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }};
        spannableString.setSpan(clickableSpan1, i1, j1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, i2, j2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan3, i3, j3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan4, i4, j4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_content.setText(spannableString);
        // A fully transparent highlight hides the tint shown while a link is pressed.
        txt_content.setHighlightColor(Color.parseColor("#00000000"));
        // Together with the key overrides below, this leaves the buttons as the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Opens the page through InKeH5Activity.openLink using the dialog's own context, with the
     * native title bar shown.
     */
    private void openWeb(String url, String title){
        InKeH5ActivityParams param = new InKeH5ActivityParams();
        param.url = url;
        param.title = title;
        param.needShowNativeTitleBar = true;
        param.onlyShowBack = false;
        param.fitSystemUI = true;
        InKeH5Activity.openLink(getContext(), param);
    }

    /**
     * Type 2 sets the cancel label to 不同意并退出 and hides the repeat hint; type 1 sets 再想想 and shows
     * it; any other value leaves both as they are.
     */
    public void setRepeat(int type){
        if (type == 2){
            btn_cancle.setText("不同意并退出");
            text_repeat.setVisibility(View.GONE);
        }else if (type == 1){
            btn_cancle.setText("再想想");
            text_repeat.setVisibility(View.VISIBLE);
        }
    }


    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        mOnConfirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_confirm) {
                if (mOnConfirmListener != null) {
                    // Dismissed before onConfirm runs, so the listener gets a closed dialog; with
                    // no listener the dialog still closes.
                    dismiss();
                    mOnConfirmListener.onConfirm(this);
                } else {
                    dismiss();
                }

            }

        // Cancel never dismisses here: the listener must close the dialog, and with no listener
        // the tap does nothing.
        if (id == R.id.btn_cancle && mOnConfirmListener != null) {
            mOnConfirmListener.onCancel(this);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key on both down and up keeps it from reaching Dialog's default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * onConfirm receives the already dismissed dialog, while onCancel receives one that is still
     * showing.
     */
    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
