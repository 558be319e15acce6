/*
 * First-run consent dialog that an outside tap cannot close. onCreate binds the views and builds
 * the body text, where the two bracketed document titles become tappable blue links that each open
 * a PrivacyDialog. Declining kills the app process; accepting dismisses the dialog, saves the
 * grant through SplashDialogManager and then fires its listener.
 */
package com.bytedance.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrelor.pangolin.R;

public class SplashDialog extends Dialog {

    TextView tvTitle;
    TextView tvDes;
    TextView tvCancel;
    TextView tvConfirm;
    Context mContext;

    public SplashDialog(Context context) {
        super(context,R.style.dialog_splash);
        mContext = context;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only an explicit button press closes the dialog; tapping outside it does nothing.
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvDes = findViewById(R.id.tv_des);
        // Must run after the findViewById calls, since it writes to all four text views.
        setPrivacyDialog();
    }

    public void setPrivacyDialog() {
        String content = "我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请您认真阅读《用户协议》和《隐私政策》的全部内容。同意并接受全部条款后开始使用我们的产品和服务。\n" +
                "若选择不同意并退出，将无法使用我们的产品和服务，并会退出应用。";

        // The span offsets below are computed on this combined string, not on content, so the
        // app-name prefix is already counted in them.
        String des = "感谢您选择" + mContext.getString(R.string.app_name) + "!\n" + content;
        tvTitle.getPaint().setFakeBoldText(true);
        tvDes.setTextColor(Color.parseColor("#545454"));

        //显示可点击的链接
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());

        //创建要被设置成 超链接 的文本
        SpannableString spannableString = new SpannableString(des);

        //用户协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // show() comes first so PrivacyDialog.onCreate has created its WebView and buttons
                // before showUserAgree uses them.
                PrivacyDialog privacyDialog = new PrivacyDialog(mContext);
                privacyDialog.show();
                privacyDialog.showUserAgree();
            }

        }, des.indexOf("《用户协议》"), des.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link runs from indexOf to indexOf + 6 because the bracketed title is six
        // characters: the two brackets and the four between them. Only the first occurrence in des
        // is linked.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#499ceb")), des.indexOf("《用户协议》"),
                des.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyDialog privacyDialog = new PrivacyDialog(mContext);
                privacyDialog.show();
                privacyDialog.showPrivacyAgree();
            }

        }, des.indexOf("《隐私政策》"), des.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#499ceb")), des.indexOf("《隐私政策》"),
                des.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDes.setText(spannableString);
        tvTitle.setText("用户协议与隐私政策");
        tvCancel.setText("不同意并退出");
        tvCancel.setTextColor(mContext.getResources().getColor(R.color.disagree_grey));
        tvConfirm.setText("同意并继续");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process at once, so nothing after this runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the grant is saved before the listener fires, so code run from
                // onPrivacyConfirm already sees getPrivacyGranted return true.
                SplashDialog.this.dismiss();
                SplashDialogManager.getManager().setPrivacyGranted(getContext());
                SplashDialogManager.getManager().onPrivacyConfirm();
            }
        });
    }

}
