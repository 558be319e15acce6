/*
 * Exercises the ad manager's splash, reward and interstitial paths against ad classes that answer
 * each load by posting to the main looper, which is why every load is followed by idling that
 * looper. A splash attaches to the activity's content view and leaves on a tap or a failed load.
 * Reward and interstitial ads are used up by one show. Each test starts from a freshly built
 * manager and records every listener callback by name, so the assertions check the exact callback
 * order.
 */
package com.sysalin.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.splash.SplashView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class HuaweiAdManagerTest {

    private ActivityController<Activity> controller;
    private Activity activity;
    private HuaweiAdManager manager;
    /**
     * Listener method names in call order, appended by the proxy set up below.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The game process starts with a fresh singleton, first asked for on Unity's bridge thread,
     * which has no looper; the JVM of the tests keeps one, so it is renewed here.
     */
    @Before
    public void setUp() throws Exception {
        Constructor<HuaweiAdManager> constructor = HuaweiAdManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // FutureTask.get below blocks until the other thread has run the private constructor, and
        // rethrows anything it threw.
        FutureTask<HuaweiAdManager> onBridgeThread = new FutureTask<>(constructor::newInstance);
        new Thread(onBridgeThread).start();
        // Writes the new instance into the holder's static field by reflection, so getInstance
        // returns it instead of the one kept from an earlier test.
        Class.forName(HuaweiAdManager.class.getName() + "$HuaweiAdManagerHolder")
                .getField("sInstance").set(null, onBridgeThread.get());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        manager = HuaweiAdManager.getInstance();
        manager.init(activity);
        // A dynamic proxy implements the listener, so each callback is appended to calls by method
        // name without a hand-written class.
        manager.setHuaweiAdListener((HuaweiAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HuaweiAdListener.class}, (proxy, method, args) -> calls.add(method.getName())));
    }

    /**
     * Returns the first SplashView directly under the activity's content frame, or null, so a null
     * result means no splash is attached.
     */
    private SplashView splashView(Activity host) {
        ViewGroup content = host.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SplashView) {
                return (SplashView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void splashStaysUntilSkippedAndFailedLoadTakesItOff() {
        manager.loadSplashAd(activity, "splash-slot");
        ShadowLooper.idleMainLooper();
        SplashView splash = splashView(activity);
        // A non-null drawable shows the slogan image was set before the view was attached.
        assertTrue(splash != null && splash.getDrawable() != null);

        // A tap on a loaded SplashView sends onAdDismissed, and the manager is then expected to
        // take the view off.
        splash.performClick();
        assertNull(splashView(activity));

        // An empty slot id makes SplashView.load answer onAdFailedToLoad, and no splash may be
        // left behind.
        manager.loadSplashAd(activity, "");
        ShadowLooper.idleMainLooper();
        assertNull(splashView(activity));
    }

    @Test
    public void laterSplashReplacesEarlierOneOnTheCurrentActivity() {
        manager.loadSplashAd(activity, "splash-slot");
        // Two loads happen before the looper runs; one tap afterwards leaving no SplashView shows
        // that only one of them stayed in the content.
        manager.loadSplashAd(activity, "splash-slot");
        ShadowLooper.idleMainLooper();
        splashView(activity).performClick();
        assertNull(splashView(activity));

        // Recreating gives a new activity; the next splash must go onto it alone, with none
        // appearing on the old one.
        Activity recreated = controller.recreate().get();
        manager.loadSplashAd(recreated, "splash-slot");
        ShadowLooper.idleMainLooper();
        assertNull(splashView(activity));
        assertTrue(splashView(recreated) != null);
    }

    @Test
    public void rewardLoadsThenShowRewardsOnce() {
        manager.loadRewardAd(activity, "reward-slot");
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isRewardLoaded());

        manager.showRewardAd(activity);
        // The second show finds the ad used up; calls must hold only the load and reward names,
        // with no entry from this show and none for the open or close events.
        manager.showRewardAd(activity);
        assertEquals(List.of("onRewardedLoaded", "onRewarded"), calls);
        assertFalse(manager.isRewardLoaded());
    }

    @Test
    public void failedRewardLoadIsReportedAndShowDoesNothing() {
        // An empty slot id fails the load, and the failure reaches the listener as
        // onRewardAdFailedToLoad.
        manager.loadRewardAd(activity, "");
        ShadowLooper.idleMainLooper();
        manager.showRewardAd(activity);

        assertFalse(manager.isRewardLoaded());
        assertEquals(List.of("onRewardAdFailedToLoad"), calls);
    }

    @Test
    public void interstitialShowsOnlyWhenLoaded() {
        // Before any load nothing is shown; Robolectric resets shown dialogs between tests, so the
        // latest dialog stays null.
        manager.showInterstitialAd(activity);
        assertNull(ShadowDialog.getLatestDialog());

        manager.loadInterstitial(activity, "interstitial-slot");
        ShadowLooper.idleMainLooper();
        // Once the load has been answered, show opens a full-screen dialog.
        manager.showInterstitialAd(activity);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != null && ad.isShowing());
    }
}
