// Stand-in for the Huawei HMS Ads SDK (an ad service, not rebuilt here): the game brings the real one.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {

    void onRewardedLoaded();

    void onRewardAdFailedToLoad(int errorCode);
}
