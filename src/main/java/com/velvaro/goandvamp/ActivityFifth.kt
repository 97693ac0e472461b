/*
 * Shows one screen in a forward chain of activities: the next button starts ActivitySixth and the
 * back button uses the default back handling. NextScreenTask is a second route to ActivitySixth.
 * It starts the screen from a timer thread, shows the interstitial only if that ad has loaded, and
 * hides the loading overlay. The task reads mInterstitialAd, so initAds must run before it;
 * initAds also prepares the native ad view and logs its video events.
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

class ActivityFifth : AppCompatActivity() {

    /**
     * Taken from the native ad view in initAds and read again when an ad loads, to check for
     * video.
     */
    private lateinit var mVideoController: VideoController
    /**
     * Assigned only in initAds; because it is lateinit, reading it before that call throws.
     */
    internal lateinit var mInterstitialAd: InterstitialAd

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_4)

        findViewById<ImageView>(R.id.button_back).setOnClickListener {
            // super inside this lambda resolves to AppCompatActivity, so the default back handling
            // closes this screen.
            super.onBackPressed()
        }
        findViewById<ImageView>(R.id.button_next).setOnClickListener {
            showNextScreen()
        }
    }

    private fun initAds() {
        val adView = findViewById<NativeExpressAdView>(R.id.adView)
        adView.visibility = View.VISIBLE
        mInterstitialAd = InterstitialAd(this).also {
            it.adUnitId = getString(R.string.ad_id_interstitial)
        }
        // Video in the native ad starts with sound off.
        adView.videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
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
                    Log.d("MYLOG","Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG","Received an ad that does not contain a video asset.")
                }
            }
        }
    }

    private inner class NextScreenTask : TimerTask() {
        override fun run() {
            // TimerTask.run executes on the timer's background thread, so the activity start and
            // view change are posted to the UI thread.
            runOnUiThread {
                startActivity(
                    Intent(
                        this@ActivityFifth,
                        ActivitySixth::class.java
                    )
                )
                // When no interstitial has finished loading, showing is skipped and the next
                // screen opens anyway.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
                findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Starts ActivitySixth without finishing this activity, so pressing back there returns here.
     */
    private fun showNextScreen() {
        startActivity(
            Intent(
                this@ActivityFifth,
                ActivitySixth::class.java
            )
        )
    }
}
