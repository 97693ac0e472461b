/*
 * Shows the sixth screen, which copies every asset file at the asset root whose name contains a
 * dot into the public Downloads folder, then tells the user with a toast and a notification. The
 * download button calls save directly, save asks for write permission when it is missing, and
 * onRequestPermissionsResult calls save again once it is granted. A confirmation dialog offers a
 * rewarded ad, and adCallback either runs save or loads a fresh ad, depending on whether a reward
 * was earned. initAds loads the native express ad and the first rewarded ad, and
 * createAndLoadRewardedAd builds replacements.
 */
package com.velvaro.goandvamp

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ActivitySixth : AppCompatActivity() {
    /**
     * Assigned from the ad view in initAds and read by that view's load listener.
     */
    private lateinit var mVideoController: VideoController

    // Rewarded ad
    private lateinit var mRewardedAd: RewardedAd
    // Copy the rewarded boolean from listener into a value available outside the listener so that ad can be reloaded after
    // ad has been closed.
    private var rewarded = false

    /**
     * Built once in onCreate with cancel disabled, so it closes only through its two buttons.
     */
    private lateinit var dialog: AlertDialog

    override fun onStart() {
        super.onStart()
    }

    /**
     * onUserEarnedReward sets rewarded, then onRewardedAdClosed either saves the files or, with no
     * reward, replaces mRewardedAd with a newly loading ad so the next offer has one ready; a
     * failure to show saves anyway.
     */
    private val adCallback = object : RewardedAdCallback() {
        override fun onRewardedAdOpened() {
            // Ad opened.
        }

        override fun onRewardedAdClosed() {
            if(rewarded){
                save()
            } else {
                // Load the ad again.
                mRewardedAd = createAndLoadRewardedAd()
            }
        }

        override fun onUserEarnedReward(reward: RewardItem) {
            // User earned reward.
            rewarded = true
        }

        override fun onRewardedAdFailedToShow(errorCode: Int) {
            // Ad failed to display.
            save()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_6)
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.rewarded_dialog_message)
            .setNegativeButton(R.string.rewarded_dialog_neg_button) { dialog, _ -> dialog.cancel() }
            .setPositiveButton(R.string.rewarded_dialog_pos_button) { _, _ ->
                if (mRewardedAd.isLoaded) {
                    mRewardedAd.show(parent, adCallback)
                } else {
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.")
                    // The dialog closes after the positive button, so a new load starts here and
                    // the user has to reopen the offer once it finishes.
                    mRewardedAd = createAndLoadRewardedAd()
                }
            }
            .setCancelable(false)
            .create()

        val backButton = findViewById<ImageView>(R.id.button_back)
        backButton.setOnClickListener { super.onBackPressed() }

        val downloadButton = findViewById<Button>(R.id.button_download)
        downloadButton.setOnClickListener {
            save()
        }
    }

    private fun initAds() {

//        NATIVE BANNER ADS
        findViewById<NativeExpressAdView>(R.id.adView).visibility =  View.VISIBLE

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
        findViewById<NativeExpressAdView>(R.id.adView).loadAd(AdRequest.Builder().build())

//        REWARDED ADS LOADED
        mRewardedAd = RewardedAd(this, this.getString(R.string.ad_id_rewarded))
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                // Ad failed to load.
            }
        }
        // The callbacks are empty, so a failed first load shows up only later, as isLoaded being
        // false when the dialog's positive button is pressed.
        mRewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
    }

    /**
     * Returns right away while loading goes on asynchronously; callers swap the result into
     * mRewardedAd, whose isLoaded stays false until onRewardedAdLoaded fires. Load results are
     * only logged.
     */
    fun createAndLoadRewardedAd(): RewardedAd {
        val rewardedAd = RewardedAd(this, getString(R.string.ad_id_rewarded))
        val adLoadCallback = object: RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                Log.d("TAG", "onRewardedAdLoaded: The rewarded ad is loaded")
            }
            override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
                // Ad failed to load.
                Log.d("TAG", "onRewardedAdFailedToLoad: The rewarded ad is failed to loaded ${adError.responseInfo}")
            }
        }
        rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
        return rewardedAd
    }

    private fun save() {
        // Without storage write permission nothing is copied: from API 23 the permission is
        // requested and onRequestPermissionsResult retries save, while below that the method just
        // returns.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
            }
        } else {
            val assetManager = assets
            var files: List<String>? = null
            try {
                // list("") names the entries at the asset root; a null result or an IOException
                // leaves files null, and then nothing is copied.
                val assetNames =  assetManager.list("")?.toList()
                if (assetNames != null) {
                    // Only names with a dot are kept: notes.txt splits into two parts and stays,
                    // while a name without a dot splits into one part and is skipped.
                    files = assetNames.filter {
                        val nameParts = it.split(".")
                        nameParts.size > 1
                    }
                }
            } catch (e: IOException) {
                Log.e("tag", "Failed to get asset file list.", e)
            }
            if (files!=null && files.isNotEmpty()) {
                for (fileName in files) {
                    try {
                        // The Downloads path is built from the external storage root and is not
                        // created here; if it is missing, opening the output stream throws
                        // IOException, which is logged, and the loop moves on to the next file.
                        val sd = File(Environment.getExternalStorageDirectory().path+"/"+Environment.DIRECTORY_DOWNLOADS)
                        assetManager.open(fileName).use { `in` ->
                            val outFile = File(sd, fileName)
                            // Both use blocks close their streams even on failure, and an existing
                            // file of the same name is overwritten.
                            FileOutputStream(outFile).use { out -> `in`.copyTo(out) }
                        }
                        // Called once per copied file, so several files give several toasts while
                        // the notification is reposted under the same id.
                        showNotification()
                    } catch (e: IOException) {
                        Log.e("tag", "Failed to copy asset file: $fileName", e)
                    }
                }
            }
        }
    }

    private fun showNotification() {
        Toast.makeText(applicationContext, applicationContext.getString(R.string.saved_in_downloads), Toast.LENGTH_SHORT).show()
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26, and the notification below needs one there; CHANNEL_ID
        // serves as both the channel's id and its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_ID,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle(applicationContext.getString(R.string.notif_title))
            .setContentText(applicationContext.getString(R.string.notif_body))

        // Show the notification.
        notificationManager.notify(NOTIFY_ID, builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "notifications"
        /**
         * Fixed notification id, so each post replaces the earlier notification rather than
         * stacking.
         */
        private const val NOTIFY_ID = 1001
        /**
         * Matched in onRequestPermissionsResult to recognise this storage request.
         */
        private const val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // firstOrNull treats an empty result, as when the request is interrupted, as a denial, so
        // the error toast shows.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            save()
        } else {
            Toast.makeText(this, R.string.permission_error, Toast.LENGTH_LONG).show()
        }
    }
}
