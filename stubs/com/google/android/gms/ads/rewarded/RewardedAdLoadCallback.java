// Stand-in for the ad service, which is not served here: no ad ever loads.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {}

    public void onRewardedAdFailedToLoad(int errorCode) {}

    public void onRewardedAdFailedToLoad(LoadAdError error) {}
}
