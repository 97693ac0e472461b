/*
 * Checks the launch path: the launcher intent from the package manager opens SplashScreenActivity,
 * which later starts ActivityFirst and finishes itself.
 */
package com.velvaro.goandvamp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherSplashOpensFirstPageAfterItsDelayAndFinishes() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Application)

        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(splash is SplashScreenActivity)
        // Nothing is started during setup, so the hand-off to the first page can only come from
        // later work on the main looper.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        assertEquals(ActivityFirst::class.java.name, awaitNextActivity(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }
}
