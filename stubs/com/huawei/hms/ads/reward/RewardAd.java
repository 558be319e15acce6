// Stand-in for the Huawei HMS Ads SDK (an ad service, not rebuilt here): the game brings the real one.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

/**
 * Loads when it has a slot id and fails without one, answering later on the main thread. Showing
 * a loaded ad opens it, rewards and closes it, and uses it up.
 */
public class RewardAd {

    /** Answered for a request without a slot id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(adId);
                if (loaded) {
                    listener.onRewardedLoaded();
                } else {
                    listener.onRewardAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward());
        listener.onRewardAdClosed();
    }
}
