// Stand-in for the Huawei HMS Ads SDK (an ad service, not rebuilt here): the game brings the real one.
package com.huawei.hms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }
}
