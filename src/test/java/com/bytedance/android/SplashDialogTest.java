/*
 * Checks the consent flow of the splash privacy dialog under Robolectric. On a shown consent,
 * agreeing stores a first-time flag and notifies the listener once, while declining kills the
 * process and stores nothing. A grant stored beforehand skips the dialog entirely. Each test
 * builds a fresh activity and points the shared manager at a counting listener, then drives the
 * dialog through its buttons and the clickable spans in its text.
 */
package com.bytedance.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrelor.pangolin.R;
import com.sysalin.lib.PrivacyListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {

    private Activity activity;
    /**
     * Number of onPrivacyConfirm calls seen in the current test; tests expect 0 before any choice
     * and exactly 1 after agreeing.
     */
    private int confirmed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is a singleton that outlives each test, so its listener is replaced here to
        // count into this test's field.
        SplashDialogManager.getManager().setListener(new PrivacyListener() {
            @Override
            public void onPrivacyConfirm() {
                confirmed++;
            }
        });
    }

    private Dialog showConsent() {
        SplashDialogManager.getManager().showSplashDialog(activity);
        // Runs whatever the manager posted to the main looper, so a dialog it shows later is on
        // screen before it is looked up.
        ShadowLooper.idleMainLooper();
        // Null when no dialog was shown, which the stored-consent test relies on.
        return ShadowDialog.getLatestDialog();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("sp_splash_dialog", Context.MODE_PRIVATE);
    }

    /**
     * Clicks every clickable span in the description whose covered text equals the title exactly,
     * then looks in the newest dialog, which is the page the click opened; if no span matches, the
     * newest dialog is still the consent dialog.
     */
    private static WebView openLink(Dialog consent, String title) {
        TextView des = consent.findViewById(R.id.tv_des);
        Spanned text = (Spanned) des.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Comparing only the spanned substring tells the two links apart, since both sit in
            // the same TextView.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(title)) {
                span.onClick(des);
            }
        }
        return ShadowDialog.getLatestDialog().findViewById(R.id.wv);
    }

    @Test
    public void agreeStoresConsentAndNotifiesOnce() {
        Dialog consent = showConsent();
        assertTrue(consent instanceof SplashDialog);
        assertTrue(consent.isShowing());
        String des = ((TextView) consent.findViewById(R.id.tv_des)).getText().toString();
        assertTrue(des.startsWith("感谢您选择" + activity.getString(R.string.app_name) + "!"));
        assertEquals(0, confirmed);

        consent.findViewById(R.id.tv_confirm).performClick();

        assertFalse(consent.isShowing());
        // Agreeing must write the first-time key as 1 in the sp_splash_dialog preferences; the
        // default of 0 would mean it was never written.
        assertEquals(1, prefs().getInt("key_first_time", 0));
        assertEquals(1, confirmed);
    }

    @Test
    public void storedConsentNotifiesAtOnceWithoutDialog() {
        // With the grant recorded first, showSplashDialog must call the listener straight away and
        // show no dialog.
        SplashDialogManager.getManager().setPrivacyGranted(activity);

        assertNull(showConsent());
        assertEquals(1, confirmed);
    }

    @Test
    public void declineEndsProcessAndStoresNothing() {
        showConsent().findViewById(R.id.tv_cancel).performClick();

        // ShadowProcess records the kill of this process's own pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(prefs().contains("key_first_time"));
        assertEquals(0, confirmed);
    }

    @Test
    public void linksOpenReadOnlyPages() {
        Dialog consent = showConsent();
        WebView user = openLink(consent, "《用户协议》");
        assertEquals("https://www.sample.example/usr.html", shadowOf(user).getLastLoadedUrl());
        WebView privacy = openLink(consent, "《隐私政策》");
        assertEquals("https://sample.example/privacy.html", shadowOf(privacy).getLastLoadedUrl());

        // After both link clicks, the newest dialog is the page holding the privacy link.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof PrivacyDialog);
        // A page opened from the consent dialog hides its second button and relabels the other;
        // closing it must leave the consent dialog underneath still showing.
        assertEquals(View.GONE, page.findViewById(R.id.tv_no_agree).getVisibility());
        TextView agree = page.findViewById(R.id.tv_agree);
        assertEquals("我知道了", agree.getText().toString());
        agree.performClick();
        assertFalse(page.isShowing());
        assertTrue(consent.isShowing());
    }

    @Test
    public void directPageKeepsBothButtonsEachClosing() {
        // Built directly rather than from a link, the page keeps both buttons visible; the test
        // reaches its package-visible fields to check that either button dismisses it.
        PrivacyDialog page = new PrivacyDialog(activity);
        page.show();
        page.showUser();
        assertEquals("https://www.sample.example/usr.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.noAgree.getVisibility());
        page.noAgree.performClick();
        assertFalse(page.isShowing());

        // Shown again so the second button can be tried on the same instance after the first one
        // closed it.
        page.show();
        page.agree.performClick();
        assertFalse(page.isShowing());
    }
}
