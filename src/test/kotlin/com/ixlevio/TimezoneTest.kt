/*
 * Exercises the timezone picker screen, which is started with an intent carrying a list of zone
 * ids. The tests check that the device's zone is preselected and that the continue button is
 * dimmed until another zone is chosen. After the confirmation dialog, the success path stores the
 * zone on the backend and moves to the landing screen, while cancelling or a failed request keeps
 * the screen open. Starting without a list makes the activity throw.
 */
package com.ixlevio

import android.content.Intent
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bharatinfotech1.R
import com.ixlevio.landing.LandingActivity
import com.ixlevio.user.profile.SelectTimezoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

class TimezoneTest : AppTest() {
    private val user = TimeZone.getDefault().id
    /**
     * Fixed zones plus the device default; distinct drops the default when it is one of the two,
     * leaving two or three zones and always at least one differing from user, so the first { it !=
     * user } lookups below cannot fail.
     */
    private val zones = arrayListOf("Asia/Kolkata", "Europe/London", user).distinct()

    private fun open(): SelectTimezoneActivity {
        // The zone list travels in the TIMEZONE_LIST extra, which takes an ArrayList.
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectTimezoneActivity::class.java)
            .putStringArrayListExtra("TIMEZONE_LIST", ArrayList(zones))
        return start(SelectTimezoneActivity::class.java, intent)
    }

    /**
     * Covers only the rows laid out and assumes each one is a RadioButton.
     */
    private fun SelectTimezoneActivity.rows() = findViewById<RecyclerView>(R.id.rv_timezones).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as RadioButton }
    }

    private fun SelectTimezoneActivity.pickAndConfirm(zone: String) {
        rows().first { it.text == zone }.performClick()
        // Continue opens a confirmation AlertDialog, taken here as the latest dialog shown; its
        // positive button confirms the change.
        findViewById<android.view.View>(R.id.tv_continue).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun changesTheTimezoneAfterConfirmation() {
        val activity = open()
        assertEquals("Select timezone", activity.supportActionBar!!.title)
        assertEquals(listOf(user), activity.rows().filter { it.isChecked }.map { it.text })
        val continueButton = activity.findViewById<android.view.View>(R.id.tv_continue)
        // Continue is at half opacity while the checked zone is the current one, and fully opaque
        // once a different zone is checked.
        assertEquals(0.5f, continueButton.alpha)
        assertFalse(activity.window.decorView.isShown(R.id.ll_loader))

        val other = zones.first { it != user }
        activity.rows().first { it.text == other }.performClick()
        assertEquals(1.0f, continueButton.alpha)
        activity.rows().first { it.text == user }.performClick()
        assertEquals(0.5f, continueButton.alpha)

        activity.pickAndConfirm(other)
        waitFor("the success toast") { lastToast() == "Timezone changed" }
        // A confirmed change reaches the backend, is logged in analytics, and hands over to the
        // landing screen while this screen finishes.
        assertEquals(other, backend.timezone)
        assertTrue(analytics().any { it.contains("USER_TIMEZONE=$other") })
        assertEquals(LandingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelStaysAndAFailedChangeShowsTheError() {
        val activity = open()
        val other = zones.first { it != user }
        activity.rows().first { it.text == other }.performClick()
        activity.findViewById<android.view.View>(R.id.tv_continue).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(activity.window.decorView.isShown(R.id.ll_loader))
        assertFalse(activity.isFinishing)

        // With the backend stopped the request fails, so a generic error toast appears and the
        // screen stays open.
        backend.stop()
        activity.pickAndConfirm(other)
        waitFor("the error toast") { lastToast() == "Something went wrong" }
        assertFalse(activity.window.decorView.isShown(R.id.ll_loader))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun stopsWithoutATimezoneList() {
        // Starting without the extra fails at launch with this message.
        val error = assertThrows(RuntimeException::class.java) { start(SelectTimezoneActivity::class.java) }
        assertEquals("Timezones can't be empty", error.message)
    }
}
