/*
 * Shows the splash layout, then replaces itself with ActivityFirst. When usingAds is false it
 * waits 3500 ms. Otherwise it moves on once an interstitial loads, or 15000 ms after loading
 * fails. Each Timer callback switches to the UI thread before calling startMainActivity. That
 * method finishes the splash, so Back does not return to it.
 */
package com.velvaro.goandvamp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import java.util.Timer
import java.util.TimerTask

class SplashScreenActivity : AppCompatActivity() {

    /**
     * Assigned only in loadInter, which runs only when usingAds is true.
     */
    internal lateinit var mInterstitialAd: InterstitialAd
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        if (usingAds) loadInter()
        else {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            startMainActivity()
                        }
                    })
                }
            }, 3500)
        }
    }

    override fun onDestroy() {
        // Stops the pending 3500 ms task so it cannot start ActivityFirst after the splash is
        // gone.
        timer.cancel()
        super.onDestroy()
    }

    fun startMainActivity() {
        startActivity(Intent(this, ActivityFirst::class.java))
        finish()
    }

    private fun loadInter() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.ad_id_interstitial)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The loaded state is read before startMainActivity finishes this activity, and
                // show is called afterwards only if it was true.
                val show = mInterstitialAd.isLoaded
                startMainActivity()
                if (show) mInterstitialAd.show()
            }

            // Moves on to the main screen after a delay when the interstitial fails to load
            override fun onAdFailedToLoad(errorCode: Int) {
                // Uses a new Timer rather than the timer field, so the cancel in onDestroy does
                // not stop this 15000 ms task.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                val show = mInterstitialAd.isLoaded
                                startMainActivity()
                                if (show) mInterstitialAd.show()
                            }
                        })
                    }
                }, 15000)
            }
        }

        // Sent after the listener is attached, so either result callback reaches it.
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }
}
