// Stand-in for the ad service, which is not served here: no ad ever loads.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks getType and getAmount.
 */
public interface RewardItem {}
