/*
 * Lazily created singleton that drives Huawei ad SDK splash, rewarded and interstitial ads. Splash
 * and interstitial loads are posted to the main looper. A splash load builds a SplashView, adds it
 * full screen to the stored activity's content view and arms a 3000 ms timeout that removes the
 * current view if no load result arrives. The activity is held weakly so the manager does not keep
 * it alive. Reward load results and granted rewards go to the single HuaweiAdListener; splash and
 * interstitial events are only logged.
 */
package com.sysalin.lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixrelor.pangolin.R;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashView;

import java.lang.ref.WeakReference;

public class HuaweiAdManager {

    /**
     * Main-looper handler used to move work onto the UI thread, since views can only be changed
     * there.
     */
    private Handler mHandler;

    public static final String TAG = "HuaweiAd";

    /**
     * The splash view currently on screen, replaced by each new load; the timeout removes whatever
     * view is stored here when it fires.
     */
    private SplashView splashView;

    private HuaweiAdListener mListener;

    public void setHuaweiAdListener(HuaweiAdListener listener) {
        Log.i(TAG, "setHuaweiAdListener");
        mListener = listener;
    }

    //单例,加载激励视频/插屏/开屏广告
    private HuaweiAdManager() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call, with no
     * explicit locking.
     */
    private static class HuaweiAdManagerHolder {
        public static HuaweiAdManager sInstance = new HuaweiAdManager();
    }

    public static HuaweiAdManager getInstance() {
        return HuaweiAdManagerHolder.sInstance;
    }

    private RewardAd rewardAd;
    private InterstitialAd interstitialAd;

    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * Splash timeout in milliseconds, three seconds.
     */
    private static final int AD_TIMEOUT = 3000;

    /**
     * Fires MSG_AD_TIMEOUT messages; the removal is posted to mHandler so it runs as a separate
     * main-thread task. Returning false lets the Handler's own handleMessage run too, which does
     * nothing here.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.i(TAG, "time out");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeAdView(splashView);
                    timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                }
            });
            return false;
        }
    });

    /**
     * 初始化华为广告SDK
     *
     * @param activity
     */
    public void init(Activity activity) {
        HwAds.init(activity);
        Log.i(TAG, "init");

    }

    /**
     * Held weakly so a finished activity can be collected; the add and remove helpers read it back
     * and do nothing once it is gone.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Replaces the stored activity only when none is held or it has been collected or destroyed
     * (as on rotation). A live activity is never swapped for a newer one.
     */
    void checkActivity(Activity activity) {
        if (mActivity == null || mActivity.get() == null || mActivity.get().isDestroyed()) {
            mActivity = new WeakReference<>(activity);
            Log.i(TAG, "new activity");
        }
    }

    public void loadSplashAd(final Activity activity, final String adId) {

        // The load touches views, so it is moved onto the main thread whatever thread the caller
        // is on.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadAdImpl(activity, adId);
            }
        });
    }

    /**
     * 加载广告
     *
     * @param activity
     * @param adId
     */
    private void loadAdImpl(Activity activity, final String adId) {
        Log.i(TAG, "loadAdImpl " + adId);
        // Updates mActivity before any view is added or removed below, so those helpers act on
        // this activity unless a live one is already held.
        checkActivity(activity);
        AdParam adParam = new AdParam.Builder().build();
        // This load's own view: its callbacks act on it, not on a later load's view.
        final SplashView view = new SplashView(activity);
        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad is successfully loaded.
                Log.i(TAG, "onAdLoaded ");


                // Only this load's timeout is cancelled, since messages are matched by the view
                // object they carry; the view stays on screen.
                timeoutHandler.removeMessages(MSG_AD_TIMEOUT, view);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Called when an ad fails to be loaded.
                Log.i(TAG, "onAdFailedToLoad ");

                removeAdView(view);
                timeoutHandler.removeMessages(MSG_AD_TIMEOUT, view);
            }

            @Override
            public void onAdDismissed() {
                // Called when the display of the ad is finished.
                Log.i(TAG, "onAdDismissed ");
                removeAdView(view);
                timeoutHandler.removeMessages(MSG_AD_TIMEOUT, view);
            }
        };
        // Pass the ad slot ID and ad parameters into the SplashView.load method and set listener as a parameter.
        view.setSloganResId(R.drawable.default_slogan);
        view.setAudioFocusType(1);
        view.load(adId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, splashAdLoadListener);

        // Drops every pending timeout, from any earlier load, so only the newest splash has a
        // timer.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // Tags the message with this load's view so the listener callbacks can cancel exactly this
        // timeout; if no callback comes within 3000 ms, the handler removes splashView.
        timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(MSG_AD_TIMEOUT, view), AD_TIMEOUT);

        // Add the splash ad to the activity's content layout, in place of an earlier one still on screen.
        removeAdView(splashView);
        splashView = view;
        FrameLayout.LayoutParams flp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centered and matching the parent in both directions, the view covers the whole content
        // area.
        flp.gravity = Gravity.CENTER;
        addAdView(splashView, flp);
    }

    /**
     * 移除广告view
     *
     * @param view
     */
    public void removeAdView(View view) {
        Log.i(TAG, "removeAdView");
        Activity activity = mActivity.get();
        // Does nothing when the activity was collected or no view was given.
        if (activity == null || view == null) {
            Log.i(TAG, "something null ");
            return;
        }
        ViewGroup group = getRootLayout(activity);
        if (group == null) {
            Log.i(TAG, "group is null ");
            return;
        }
        group.removeView(view);
    }

    public ViewGroup getRootLayout(Activity activity) {
        if (activity == null) return null;

        // android.R.id.content is the frame that holds the activity's layout, so ads added here
        // are drawn above it.
        return activity.findViewById(android.R.id.content);
    }

    /**
     * 添加view
     *
     * @param view
     */
    public void addAdView(View view, ViewGroup.LayoutParams layoutParams) {
        Activity activity = mActivity.get();
        if (activity == null || view == null || layoutParams == null) {
            Log.i(TAG, "something null ");
            return;
        }
        ViewGroup group = getRootLayout(activity);
        if (group == null) {
            Log.i(TAG, "group is null ");
            return;
        }
        group.addView(view, layoutParams);
    }

    /**
     * 加载激励视频广告
     *
     * @param rewardAdId
     */
    public void loadRewardAd(Activity activity, String rewardAdId) {
        Log.i(TAG, "loadRewardAd " + rewardAdId);
        // The RewardAd is built once with the first id; later calls reuse it and ignore a
        // different rewardAdId.
        if (rewardAd == null) {
            rewardAd = new RewardAd(activity, rewardAdId);
        }

        RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // Called when an ad is successfully loaded.
                Log.i(TAG, "onRewardedLoaded ");
                if(mListener!= null) {
                    mListener.onRewardedLoaded();
                }
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // Called when no ad is loaded.
                Log.i(TAG, "onRewardAdFailedToLoad " + errorCode);
                if(mListener!= null) {
                    mListener.onRewardAdFailedToLoad();
                }
            }
        };
        // Each call starts a new load; results reach mListener only if one was set.
        rewardAd.loadAd(new AdParam.Builder().build(), adLoadListener);
    }

    public boolean isRewardLoaded() {
        return rewardAd != null && rewardAd.isLoaded();
    }

    /**
     * 展示广告
     */
    public void showRewardAd(Activity activity) {

        // Without a loaded ad the call does nothing and no callback fires.
        if (rewardAd != null && rewardAd.isLoaded()) {
            rewardAd.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    // Called when an ad opens.
                    Log.i(TAG, "onRewardAdOpened ");
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    // Called when an ad fails to show.
                    Log.i(TAG, "onRewardAdFailedToShow " + errorCode);
                }

                @Override
                public void onRewardAdClosed() {
                    // Called when an ad closes.
                    Log.i(TAG, "onRewardAdClosed ");
                }

                @Override
                public void onRewarded(Reward reward) {
                    // Called when a user is rewarded.
                    Log.i(TAG, "onRewarded ");
                    // Only the granted reward is forwarded; open, close and show-failure events
                    // are just logged.
                    if(mListener!= null) {
                        mListener.onRewarded();
                    }
                }
            });
        }

    }

    /**
     * 加载插屏广告
     *
     * @param activity
     * @param id
     */
    public void loadInterstitial(final Activity activity, final String id) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                requestInterstitialImpl(activity, id);
            }
        });
    }

    private void requestInterstitialImpl(Activity activity, String newAdId) {
        // As with the reward ad, the interstitial and its ad id are fixed by the first call;
        // newAdId is ignored afterwards.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdId(newAdId);
        }

        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i(TAG, "[interstitial]onAdLoaded ");
            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                Log.i(TAG, "[interstitial]onAdFailed error:" + errorCode);
            }

        });
    }

    public void showInterstitialAd(Activity activity) {
        // Needs a finished load from loadInterstitial; otherwise it only logs.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(activity);
        } else {
            Log.i(TAG, "[interstitial]showInterstitialAd not loaded");
        }
    }
}
