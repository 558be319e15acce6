// Stand-in for the Huawei HMS Ads SDK (an ad service, not rebuilt here): the game brings the real one.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hms.ads.AdParam;

/**
 * Shows the slogan it was given. A load with a slot id succeeds and one without fails, answering
 * later on the main thread; once loaded, a tap on the view skips the ad and dismisses it.
 */
public class SplashView extends ImageView {

    /** Answered for a request without a slot id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }

    public void setSloganResId(int resId) {
        setImageResource(resId);
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void load(final String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdDismissed();
                    }
                });
                listener.onAdLoaded();
            }
        });
    }
}
