/*
 * Process-wide singleton that decides whether to ask for privacy consent. The grant is kept as an
 * int flag in a private SharedPreferences file. showSplashDialog posts a SplashDialog to the main
 * thread when the flag is unset, and goes straight to the listener's onPrivacyConfirm when it is
 * set.
 */
package com.bytedance.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sysalin.lib.PrivacyListener;

public class SplashDialogManager {

    private static volatile SplashDialogManager sManager;
    private Context mContext;
    private Handler mHandler;
    private PrivacyListener mListener;

    /**
     * Double-checked locking: the volatile field lets the second null check inside the lock see a
     * fully built instance from another thread.
     */
    public static SplashDialogManager getManager() {
        if (sManager == null) {
            synchronized (SplashDialogManager.class) {
                if (sManager == null) {
                    sManager = new SplashDialogManager();
                }
            }
        }
        return sManager;
    }

    private SplashDialogManager() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void setListener(PrivacyListener listener) {
        mListener = listener;
    }

    public void showSplashDialog(Activity activity) {
        Log.e("PangolinAd[Unity]", "showSplashDialog");
        // Without consent the dialog is shown on the main looper; with consent already given, the
        // listener is called on the caller's thread and is not posted.
        if (!getPrivacyGranted(activity)) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SplashDialog splashDialog = new SplashDialog(activity);
                    splashDialog.show();
                }
            });

        } else {
            onPrivacyConfirm();
        }
    }

    public boolean getPrivacyGranted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_splash_dialog", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install counts as not granted; only the value 1
        // counts as granted.
        return sharedPreferences.getInt("key_first_time", 0) == 1;
    }

    public void setPrivacyGranted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_splash_dialog", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before onPrivacyConfirm runs.
        sharedPreferences.edit().putInt("key_first_time", 1).commit();
    }

    public void onPrivacyConfirm() {
        if (mListener != null) {
            mListener.onPrivacyConfirm();
        }
    }
}
