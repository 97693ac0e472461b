/*
 * Entry screen of the chain: its only button starts ActivitySecond, and it has no back button. Ad
 * setup and the timer route to the next screen follow the same pattern as the later screens.
 * NextScreenTask launches ActivitySecond on the UI thread, shows the interstitial if it is ready,
 * and hides the loading overlay. It relies on initAds having assigned mInterstitialAd beforehand.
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

class ActivityFirst : AppCompatActivity() {

    /**
     * Filled in by initAds from the native ad view; the load listener queries it for video
     * content.
     */
    private lateinit var mVideoController: VideoController
    /**
     * Lateinit, so any read before initAds assigns it throws.
     */
    internal lateinit var mInterstitialAd: InterstitialAd

    override fun onStart() {
        super.onStart()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_1)
        findViewById<ImageView>(R.id.button_next).setOnClickListener {
            showNextScreen()
        }
    }

    private fun initAds() {
        val adView = findViewById<NativeExpressAdView>(R.id.adView)
        // The native ad view is made visible before its options and listeners are set.
        adView.visibility = View.VISIBLE
        mInterstitialAd = InterstitialAd(this).also {
            it.adUnitId = getString(R.string.ad_id_interstitial)
        }
        adView.videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        // The controller is fetched before any ad has loaded; it only reports video content once
        // onAdLoaded fires.
        mVideoController = adView.videoController
        mVideoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        }
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // If the ad contains a video asset, the video controller for the ad is available.
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.")
                }
            }
        }

    }

    /**
     * This activity stays on the back stack under ActivitySecond.
     */
    private fun showNextScreen() {
        startActivity(
            Intent(
                this@ActivityFirst,
                ActivitySecond::class.java
            )
        )
    }

    private inner class NextScreenTask : TimerTask() {
        override fun run() {
            // run() is called off the main thread, and views and activity starts must be touched
            // on the UI thread.
            runOnUiThread {
                startActivity(
                    Intent(
                        this@ActivityFirst,
                        ActivitySecond::class.java
                    )
                )
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
                // The overlay is hidden in the same UI-thread block, after the next activity has
                // been requested.
                findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
            }
        }
    }
}
