/*
 * Shows the second screen, where the back image runs the activity's default back handling and the
 * next image opens ActivityThird. Ad setup sits in initAds, which makes the native express ad view
 * visible, builds the interstitial with its unit id, starts video muted and attaches listeners
 * that only log. NextScreenTimerTask reads the interstitial built there, so initAds has to run
 * before the task fires.
 */
package com.velvaro.goandvamp

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import java.util.TimerTask

class ActivitySecond : AppCompatActivity() {
    /**
     * Taken from the ad view in initAds; the load listener attached after it reads it to tell
     * video ads from non-video ads.
     */
    private lateinit var mVideoController: VideoController

    // Interstitial ad
    lateinit var mInterstitialAd: InterstitialAd

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_2)

//        Button
        val backButton = findViewById<ImageView>(R.id.button_back)
        // Calls the activity's own onBackPressed rather than any override, so the default back
        // handling runs.
        backButton.setOnClickListener { super.onBackPressed() }

        val nextButton = findViewById<ImageView>(R.id.button_next)
        nextButton.setOnClickListener { showNextScreen() }
    }

    private fun initAds() {
//        NATIVE BANNER ADS
        findViewById<NativeExpressAdView>(R.id.adView).visibility =  View.VISIBLE

//        INTERSTITIAL ADS
        mInterstitialAd = InterstitialAd(this)
        // The unit id comes from a string resource and is set before any load, which the
        // interstitial requires.
        mInterstitialAd.adUnitId = this.getString(R.string.ad_id_interstitial)

//        VIDEO ADS
        // Set an ad listener to handle video ad-specific events.
        findViewById<NativeExpressAdView>(R.id.adView).videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).videoController
        mVideoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        })

        findViewById<NativeExpressAdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.")
                }
            }
        }
    }

    /**
     * Timer tasks run on the timer's background thread, so navigation, the interstitial and the
     * view change are posted to the UI thread. ActivityThird is started first, the interstitial is
     * shown over it only when it has already loaded, and the loading overlay is hidden last.
     */
    private class NextScreenTimerTask(val activity: ActivitySecond) : TimerTask() {
        override fun run() {
            activity.runOnUiThread {
                activity.startActivity(Intent(activity, ActivityThird::class.java))
                if(activity.mInterstitialAd.isLoaded){
                    activity.mInterstitialAd.show()
                }
                activity.findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
            }
        }
    }

    private fun showNextScreen() {
        startActivity(Intent(this, ActivityThird::class.java))
    }
}
