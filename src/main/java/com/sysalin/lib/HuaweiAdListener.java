/*
 * Callbacks that HuaweiAdManager forwards for reward ad loading, load failure and granted rewards.
 */
package com.sysalin.lib;

public interface HuaweiAdListener {

    void onRewardAdFailedToLoad();

    void onRewarded();

    void onRewardedLoaded();

}
