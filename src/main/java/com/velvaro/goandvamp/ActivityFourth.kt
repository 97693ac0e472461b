/*
 * Asks the user to rate the app each time this screen is created, then lets them go back or on to
 * ActivityFifth. The rating dialog is built and shown in onCreate and kept in a field so that
 * onDestroy can dismiss it. Its positive button calls rateApp, which tries the store app's market
 * link and falls back to the web store page. As on the other screens, initAds must assign
 * mInterstitialAd before NextScreenTask reads it.
 */
package com.velvaro.goandvamp

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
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

class ActivityFourth : AppCompatActivity() {

    private lateinit var mVideoController: VideoController
    internal lateinit var mInterstitialAd: InterstitialAd
    /**
     * Kept so that onDestroy can dismiss the dialog tied to this activity.
     */
    private lateinit var dialog: AlertDialog

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_4)

        // The dialog is not cancelable, so back presses and outside taps leave it open; only its
        // two buttons close it.
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.rater_dialog_message)
            .setNegativeButton(R.string.rater_dialog_neg_button) { di, _ ->
                di.cancel()
            }
            .setPositiveButton(R.string.rater_dialog_pos_button) { _, _ ->
                rateApp()
            }
            .setCancelable(false)
            .create()

        // Shown on every onCreate, including when the activity is recreated after a configuration
        // change.
        dialog.show()

        findViewById<ImageView>(R.id.button_back).setOnClickListener {
            super.onBackPressed()
        }
        findViewById<ImageView>(R.id.button_next).setOnClickListener {
            showNextScreen()
        }
    }

    override fun onDestroy() {
        // Dismissing the dialog before the activity is destroyed keeps its window from outliving
        // the activity, which Android reports as a leaked window.
        dialog.dismiss()
        super.onDestroy()
    }

    private fun rateApp() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                )
            )
        }
    }


    /**
     * Sets up the native ad view and the interstitial and attaches the video and load callbacks.
     * Nothing is requested from the network here.
     */
    private fun initAds() {
        val adView = findViewById<NativeExpressAdView>(R.id.adView)
        adView.visibility = View.VISIBLE
        mInterstitialAd = InterstitialAd(this).also {
            it.adUnitId = getString(R.string.ad_id_interstitial)
        }
        adView.videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        mVideoController = adView.videoController
        // Logs only when an ad video finishes; other lifecycle events keep the default behavior.
        mVideoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            override fun onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.")
                super.onVideoEnd()
            }
        }
        adView.adListener = object : AdListener() {
            // The callback fires once an ad is received, and only then can the video controller
            // answer hasVideoContent reliably.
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
            // Posts the work from the timer thread to the UI thread, where the activity start, the
            // ad display and the view change must happen.
            runOnUiThread {
                startActivity(
                    Intent(
                        this@ActivityFourth,
                        ActivityFifth::class.java
                    )
                )
                // The interstitial is skipped when it is not loaded, so the move to ActivityFifth
                // never waits on an ad.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
                findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Starts ActivityFifth while this activity stays underneath, so back from there returns here
     * and the rating dialog is not shown again.
     */
    private fun showNextScreen() {
        startActivity(
            Intent(
                this@ActivityFourth,
                ActivityFifth::class.java
            )
        )
    }
}
