/*
 * Runs as a Timer task and switches to the UI thread of the given ActivityThird. There it opens
 * ActivityFourth, shows the activity's interstitial only if it has loaded, and hides
 * loadingLayout.
 */
package com.velvaro.goandvamp

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import java.util.TimerTask

class ActivityThirdShowNextScreenClosure(private val activity: ActivityThird) : TimerTask() {
    override fun run() {
        // Timer tasks run on a background thread, and activity and view calls must run on the main
        // thread.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.startActivity(Intent(activity, ActivityFourth::class.java))

                if (activity.mInterstitialAd.isLoaded) {
                    activity.mInterstitialAd.show()
                }

                activity.findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
            }
        })
    }
}
