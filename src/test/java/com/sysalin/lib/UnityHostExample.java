/*
 * Runs the whole flow a host game would drive, printing each step instead of asserting anything.
 * The consent dialog is shown and agreed to, and the agreement callback then runs splash, reward
 * and interstitial ads and a picture scan on the same activity. One proxy implements both listener
 * interfaces, so callbacks from both managers print in a single stream.
 */
package com.sysalin.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.android.SplashDialogManager;
import com.ixrelor.pangolin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/**
 * The start: plays the Unity game's part with Robolectric as the host. Not a test; run it with
 * mvn test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The game's script hands in its listeners as proxies, each printing its callbacks.
        Object script = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PrivacyListener.class, HuaweiAdListener.class}, (proxy, method, args) -> {
                    System.out.println("game <- " + method.getName());
                    // onPrivacyConfirm is the hook that starts the ad jobs, so they run only once
                    // consent has been given by the click below.
                    if (method.getName().equals("onPrivacyConfirm")) {
                        playJobs(game);
                    }
                    return null;
                });
        SplashDialogManager.getManager().setListener((PrivacyListener) script);
        HuaweiAdManager.getInstance().setHuaweiAdListener((HuaweiAdListener) script);

        // Robolectric starts each run with empty preferences, so no grant is stored and the
        // consent dialog is expected to appear.
        SplashDialogManager.getManager().showSplashDialog(game);
        ShadowLooper.idleMainLooper();
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("consent dialog: " + ((TextView) consent.findViewById(R.id.tv_des)).getText());
        System.out.println("player taps " + ((TextView) consent.findViewById(R.id.tv_confirm)).getText());
        consent.findViewById(R.id.tv_confirm).performClick();
    }

    private static void playJobs(Activity game) {
        HuaweiAdManager ads = HuaweiAdManager.getInstance();
        // Initialisation comes after both listeners were set and before any ad load.
        ads.init(game);
        ads.loadSplashAd(game, "splash-slot");
        ShadowLooper.idleMainLooper();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The content frame's last child is printed, since a loaded splash is attached there.
        System.out.println("splash ad in the content: " + content.getChildAt(content.getChildCount() - 1));

        ads.loadRewardAd(game, "reward-slot");
        ShadowLooper.idleMainLooper();
        System.out.println("reward loaded: " + ads.isRewardLoaded());
        // Shown right after its load was answered, so the ad is still loaded and the proxy should
        // print its reward callbacks.
        ads.showRewardAd(game);

        ads.loadInterstitial(game, "interstitial-slot");
        ShadowLooper.idleMainLooper();
        ads.showInterstitialAd(game);
        // The interstitial dialog is the newest one, above the consent dialog shown earlier.
        System.out.println("interstitial on screen: " + ShadowDialog.getLatestDialog().isShowing());

        PictureManager.getManager().scanFile(game, "/sdcard/Pictures/shot.png", null);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Prints every broadcast the application has sent so far, expected to be the media-scan
        // request for the picture.
        for (Intent broadcast : shadowOf(game.getApplication()).getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast.getAction() + " " + broadcast.getData());
        }
    }
}
