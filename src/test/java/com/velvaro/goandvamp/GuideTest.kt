/*
 * Walks the six guide pages: each Next button must start the following page in order, and Back
 * must finish every page after the first. ActivityFourth shows a rate prompt as soon as it opens.
 * The prompt ignores Back and closes on its negative button. Its positive button opens the store's
 * market link, or the web store page when no activity resolves the market link.
 */
package com.velvaro.goandvamp

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    @Test
    fun nextOpensEachFollowingPageAndBackFinishesEachPageAfterTheFirst() {
        // The list grows as each started intent is launched, so pages.last() is always the newest
        // page.
        val pages = mutableListOf<Activity>(Robolectric.buildActivity(ActivityFirst::class.java).setup().get())
        for (next in listOf(ActivitySecond::class, ActivityThird::class, ActivityFourth::class, ActivityFifth::class, ActivitySixth::class)) {
            pages.last().findViewById<View>(R.id.button_next).performClick()
            val intent = shadowOf(pages.last()).nextStartedActivity
            assertEquals(next.java.name, intent.component!!.className)
            // Launching the recorded intent builds the next page for real, so its own Next button
            // is clicked on the following pass.
            pages += launch(intent)
        }
        // Back is pressed from the sixth page down to the second; the first page is dropped from
        // this check.
        for (page in pages.drop(1).reversed()) {
            page.findViewById<View>(R.id.button_back).performClick()
            // The page's class name is the failure message, so a failing page names itself.
            assertTrue(page.javaClass.simpleName, page.isFinishing)
        }
    }

    @Test
    fun ratePromptShowsAtOpenIgnoresBackAndClosesOnNegative() {
        val dialog = openRatePrompt().second
        assertTrue(dialog.isShowing)
        // Back must leave the prompt showing; only its buttons are expected to close it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        click(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun ratePromptPositiveOpensTheMarketPage() {
        val (page, dialog) = openRatePrompt()
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.velvaro.goandvamp", intent.dataString)
    }

    @Test
    fun ratePromptPositiveOpensTheWebPageWhereNoAppTakesMarketLinks() {
        val app = RuntimeEnvironment.getApplication()
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.velvaro.goandvamp"))
        // With checkActivities(true), starting an intent that nothing resolves throws. The market
        // intent has no resolver, so the page has to fall back to the web intent, which the added
        // ResolveInfo makes resolvable.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val (page, dialog) = openRatePrompt()
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(web.dataString, shadowOf(page).nextStartedActivity.dataString)
    }

    private fun openRatePrompt(): Pair<Activity, AlertDialog> {
        val page = Robolectric.buildActivity(ActivityFourth::class.java).setup().get()
        // Takes the latest alert dialog, which the fourth page showed during setup without any
        // tap.
        return page to ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        // Idling the main looper runs whatever the click posted, such as the dismissal or the
        // started activity, before the test checks.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
