/*
 * Shows the third screen of a sequence. The back image returns through the activity's default back
 * handling, and the next image opens ActivityFourth directly. The private initAds reveals the
 * native express ad view, creates an interstitial with the configured unit id, and makes video ads
 * start muted. It also logs whether a loaded ad carries video and when playback ends.
 */
package com.velvaro.goandvamp

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions

class ActivityThird : AppCompatActivity() {

    /**
     * Assigned only in initAds, and ActivityThirdShowNextScreenClosure also reads it. Because it
     * is lateinit, any read before initAds runs throws.
     */
    internal lateinit var mInterstitialAd: InterstitialAd
    internal lateinit var mVideoController: VideoController


    override fun onStart() {
        super.onStart()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_3)

        findViewById<ImageView>(R.id.button_back).setOnClickListener {
            // Calls AppCompatActivity's back handling, which by default finishes this activity and
            // reveals the previous one.
            super.onBackPressed()
        }

        findViewById<ImageView>(R.id.button_next).setOnClickListener {
            showNextScreen()
        }
    }

    private fun initAds() {
        findViewById<NativeExpressAdView>(R.id.adView).visibility = View.VISIBLE

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)

        findViewById<NativeExpressAdView>(R.id.adView).setVideoOptions(VideoOptions.Builder()
            .setStartMuted(true)
            .build())

        // Taken from the same adView before the listener below is attached, so hasVideoContent in
        // onAdLoaded describes the ad this view received.
        mVideoController = findViewById<NativeExpressAdView>(R.id.adView).videoController
        mVideoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        })

        findViewById<NativeExpressAdView>(R.id.adView).setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d("MYLOG","Received an ad that contains a video asset.")
                } else {
                    Log.d("MYLOG","Received an ad that does not contain a video asset.")
                }
            }
        })
    }

    private fun showNextScreen() {
        startActivity(Intent(this, ActivityFourth::class.java))
    }
}
