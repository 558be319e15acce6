// Stand-in for the Huawei HMS Ads SDK (an ad service, not rebuilt here): the game brings the real one.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    public static void init(Context context) {
    }
}
