// Stand-in for the ad service, which is not served here: no ad ever loads.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {}

    public boolean isLoaded() { return false; }

    public void show(Activity activity, RewardedAdCallback callback) {}

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        // Fails at once with no fill.
        callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
}
