/*
 * Exercises the download button on ActivitySixth: a click asks for write access to storage, and
 * only a granted result copies the bundled mod.zip asset into the public Downloads folder, shows
 * the saved toast and posts one notification. A refused result shows the permission error and
 * writes no file. Both tests share the setup, which opens the page and clicks the button before
 * the test body runs.
 */
package com.velvaro.goandvamp

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var page: ActivitySixth
    /**
     * Where a granted download is expected to land; the tests compare its bytes or check that it
     * is absent.
     */
    private lateinit var mod: File

    @Before
    fun openPageAndTapDownload() {
        // A device has the public Downloads folder; Robolectric's external storage starts empty.
        val downloads = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        downloads.mkdirs()
        mod = File(downloads, "mod.zip")
        page = Robolectric.buildActivity(ActivitySixth::class.java).setup().get()
        // The click comes before each test, so every test starts with the permission request
        // already made and nothing copied.
        page.findViewById<View>(R.id.button_download).performClick()
    }

    @Test
    fun downloadAsksForStorageThenCopiesTheModOnceGranted() {
        // The request the click made, with the request code the page expects back in its result
        // callback.
        val request = shadowOf(page).lastRequestedPermission
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        assertFalse(mod.exists())

        // The shadow app is granted the permission as well, so any permission check the page makes
        // after the callback agrees with the granted result.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The file must match the asset byte for byte, so a partial or different copy fails here.
        assertArrayEquals(app.assets.open("mod.zip").readBytes(), mod.readBytes())
        assertEquals(app.getString(R.string.saved_in_downloads), ShadowToast.getTextOfLatestToast())
        // single() fails if no notification, or more than one, was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.notif_title), shadowOf(notification).contentTitle)
    }

    @Test
    fun refusedStorageShowsThePermissionErrorAndCopiesNothing() {
        val request = shadowOf(page).lastRequestedPermission
        // Nothing is granted on the shadow app here, so the permission stays refused for any later
        // check the page makes.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(app.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast())
        assertFalse(mod.exists())
    }
}
