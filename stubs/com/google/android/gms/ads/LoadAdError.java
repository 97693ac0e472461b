// Stand-in for the ad service, which is not served here: no ad ever loads.
// No load ever hands one out: the callbacks are told of failures by error code.
package com.google.android.gms.ads;

public class LoadAdError {
    public Object getResponseInfo() { return null; }
}
