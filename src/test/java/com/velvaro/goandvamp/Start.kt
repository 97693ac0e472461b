package com.velvaro.goandvamp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric, its host here, as Android starts it from its manifest, and
 * prints each activity as it comes to the front. Run by the README's start command, not by mvn test.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println(splash.javaClass.simpleName)
        println(launch(awaitNextActivity(splash)).javaClass.simpleName)
    }
}

/** Creates, starts and resumes the activity that [intent] names. */
fun launch(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Runs the main looper until [activity] starts another activity; its timers run in real time. */
fun awaitNextActivity(activity: Activity): Intent {
    // After ten seconds of wall time with nothing started, check throws an IllegalStateException
    // naming the activity.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // idle runs only what is due now, so the loop sleeps 50 ms between rounds to let real time
        // pass for a delay.
        shadowOf(Looper.getMainLooper()).idle()
        // Reading nextStartedActivity removes the intent, so a second call would not see it.
        shadowOf(activity).nextStartedActivity?.let { return it }
        check(System.currentTimeMillis() < deadline) { "${activity.javaClass.simpleName} started nothing" }
        Thread.sleep(50)
    }
}
