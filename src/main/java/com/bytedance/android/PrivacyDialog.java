/*
 * Full-screen dialog with a WebView that shows one of two web pages, and two buttons that both
 * just close it. Callers must call show() first, because the views are looked up in onCreate. They
 * then call showUserAgree or showPrivacyAgree, which hide the decline button before loading the
 * page.
 */
package com.bytedance.android;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.ixrelor.pangolin.R;

public class PrivacyDialog extends Dialog {
    Context mContext;
    WebView webView;
    Button noAgree;
    Button agree;

    public PrivacyDialog(Context context) {
        super(context, R.style.dialog_splash);
        mContext = context;
        // A transparent window background lets only the layout's own drawing show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        webView = findViewById(R.id.wv);
        noAgree = findViewById(R.id.tv_no_agree);
        noAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button records a choice; both close the dialog the same way.
                dismiss();
            }
        });
        agree = findViewById(R.id.tv_agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showUser() {
        webView.loadUrl("https://www.sample.example/usr.html");
    }

    public void showPrivacy() {
        webView.loadUrl("https://sample.example/privacy.html");
    }

    public void showUserAgree() {
        // Leaves a single acknowledge button; GONE means the hidden decline button also takes no
        // layout space.
        noAgree.setVisibility(View.GONE);
        agree.setText("我知道了");
        showUser();
    }

    public void showPrivacyAgree() {
        noAgree.setVisibility(View.GONE);
        agree.setText("我知道了");
        showPrivacy();
    }
}
