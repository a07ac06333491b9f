/*
 * Drives the landing screen against BackendServer's seeded vehicles. It checks how each kind of
 * vehicle row is drawn, the renewal badges and their feature flag, opening an expired vehicle, the
 * status filter, and the update prompt for newer or forced versions. Tests that change the
 * backend's config do so before calling landing(), which waits for all nine rows.
 */
package com.ixlevio

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bharatinfotech1.R
import com.ixlevio.landing.LandingActivity
import com.ixlevio.landing.updater.UpdateEvent
import com.ixlevio.landing.vehiclefragment.adapter.VehicleListAdapter
import com.ixlevio.vehicle1.ExpiredVehicleFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LandingTest : AppTest() {

    /**
     * Text color as an int, compared against Color.parseColor values.
     */
    private fun View.color(id: Int) = findViewById<TextView>(id).currentTextColor

    @Test
    fun listShowsEachKindOfVehicle() {
        val activity = landing()
        // Vehicle 101 is the running one: name, state, movement text in green, speed, address and
        // its first sensor label, with no expiry or renewal text.
        val running = activity.row("101")
        assertEquals("MH01AB1234", running.text(R.id.vehicle_name))
        assertEquals("Maharashtra", running.text(R.id.state))
        assertEquals("Running since 1 h 5 min from", running.text(R.id.last_movement))
        assertEquals(Color.parseColor("#2E7D32"), running.color(R.id.last_movement))
        assertEquals("42 km/h", running.text(R.id.speed))
        assertEquals("Andheri East, Mumbai", running.text(R.id.location))
        assertEquals("Fuel: 40%", (running.findViewById<LinearLayout>(R.id.vehicle_input).getChildAt(0) as TextView).text)
        assertFalse(running.isShown(R.id.tv_expire_text) || running.isShown(R.id.tv_renew_now))

        // Vehicle 103's row shows the location loader.
        assertTrue(activity.row("103").isShown(R.id.location_loader))
        assertEquals("Not moved since installation", activity.row("105").text(R.id.last_movement))
        // Vehicle 106 has no GPS: the no-GPS label replaces both the location and the movement
        // sections.
        val noGps = activity.row("106")
        assertTrue(noGps.isShown(R.id.tv_no_gps))
        assertFalse(noGps.isShown(R.id.location_layout) || noGps.isShown(R.id.movement_status_layout))

        val expired = activity.row("107")
        // The test expects 107's expiry 20 days before today, so the expected text is built from
        // the current date in the same English dd MMM yyyy format.
        val expiry = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -20) }.time
        assertEquals("Expired on " + SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(expiry), expired.text(R.id.tv_expire_text))
        // An expired vehicle's name is red, and the row offers Renew now instead of the
        // request-raised label or a location.
        assertEquals(Color.parseColor("#D0021B"), expired.color(R.id.vehicle_name))
        assertTrue(expired.isShown(R.id.tv_renew_now))
        assertFalse(expired.isShown(R.id.tv_req_raised) || expired.isShown(R.id.location_layout))

        // Vehicle 108's renewal status is null, so its row shows a shimmer in place of both the
        // expiry text and the renewal button.
        val unknownStatus = activity.row("108")
        assertTrue(unknownStatus.isShown(R.id.view_expiring_shimmer))
        assertFalse(unknownStatus.isShown(R.id.tv_renew_now) || unknownStatus.isShown(R.id.tv_expire_text))
        assertTrue(activity.row("109").text(R.id.tv_expire_text).startsWith("Expires on"))

        // Binds 105's data into the holder that showed running 101; 101's speed must be hidden
        // again, so recycled rows carry no stale fields.
        val reused = activity.row("101")
        activity.vehicleList().adapter!!.onBindViewHolder(activity.vehicleList().getChildViewHolder(reused), activity.ids().indexOf("105"))
        assertFalse(reused.isShown(R.id.speed))
    }

    @Test
    fun renewalBadgesNeedTheFlag() {
        backend.config.add("feature_flags", com.google.gson.JsonArray())
        val expired = landing().row("107")
        assertTrue(expired.isShown(R.id.tv_expire_text))
        assertFalse(expired.isShown(R.id.tv_renew_now) || expired.isShown(R.id.tv_req_raised))
    }

    @Test
    fun tappingAnExpiredVehicleOpensItsScreen() {
        val activity = landing()
        // Only the first tap opens a screen: once 107's expired screen is open, taps on 101 and
        // 106 leave the activity's vehicle at 107.
        activity.row("107").performClick()
        waitFor("the expired screen") { activity.supportFragmentManager.findFragmentById(R.id.expired_container) is ExpiredVehicleFragment }
        assertEquals("107", activity.vehicle!!.uniqueId)
        activity.row("101").performClick()
        activity.row("106").performClick()
        // A condition that holds at once still idles the main looper once, which lets the work
        // posted by the taps run.
        waitFor("the taps") { true }
        assertEquals("107", activity.vehicle!!.uniqueId)
    }

    @Test
    fun filterShowsTheVehiclesOfOneStatus() {
        val activity = landing()
        val spinner = activity.findViewById<Spinner>(R.id.spinner_filter)
        // Position 2 of the filter is Halted, and selecting it narrows the list to 102, 107 and
        // 108.
        assertEquals("Halted", spinner.adapter.getView(2, null, spinner).findViewById<TextView>(R.id.name).text)
        spinner.setSelection(2)
        waitFor("the halted vehicles") { activity.ids() == listOf("102", "107", "108") }
        // The selected entry's drop-down text is blue, and the other entries are grey.
        val chosen = spinner.adapter.getDropDownView(2, null, spinner).findViewById<TextView>(R.id.name)
        assertEquals(Color.parseColor("#1F4E9E"), chosen.currentTextColor)
        assertEquals(Color.parseColor("#424242"), spinner.adapter.getDropDownView(1, null, spinner).findViewById<TextView>(R.id.name).currentTextColor)
        spinner.setSelection(0)
        // Position 0 brings back all nine.
        waitFor("all vehicles") { activity.ids().size == 9 }
    }

    /**
     * Collects the message of every UpdateEvent posted while registered.
     */
    class UpdateListener {
        val messages = mutableListOf<String>()

        @Subscribe
        fun onUpdate(event: UpdateEvent) {
            messages.add(event.message)
        }
    }

    private fun LandingActivity.updateDialog(): DialogFragment? =
        supportFragmentManager.findFragmentByTag("UPDATE_DIALOG") as DialogFragment?

    @Test
    fun newerVersionPromptsForTheUpdate() {
        // A config next_version of 11 makes the app show the update prompt.
        backend.config.addProperty("next_version", 11)
        val activity = landing()
        waitFor("the update prompt") { activity.updateDialog() != null }
        val dialog = activity.updateDialog()!!.requireDialog()
        dialog.findViewById<Button>(R.id.ok_button).performClick()
        // OK opens the app's store page through an ACTION_VIEW intent, which Robolectric records
        // instead of launching.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.bharatinfotech1", store.dataString)

        // Registered only after OK, so the list holds only what Later posts.
        val listener = UpdateListener().also { EventBus.getDefault().register(it) }
        dialog.findViewById<Button>(R.id.later_button).performClick()
        waitFor("the prompt to close") { activity.updateDialog() == null }
        EventBus.getDefault().unregister(listener)
        assertEquals(listOf("UPDATE_LATER"), listener.messages)
        // Later also logs update_action with the version offered.
        assertTrue(analytics().contains("update_action {action=later, version=11}"))
    }

    @Test
    fun forcedUpdateCannotBePutOff() {
        // force_update makes the dialog non-cancelable and hides Later.
        backend.config.addProperty("next_version", 12)
        backend.config.addProperty("force_update", true)
        val activity = landing()
        waitFor("the update prompt") { activity.updateDialog() != null }
        assertFalse(activity.updateDialog()!!.isCancelable)
        assertEquals(View.GONE, activity.updateDialog()!!.requireDialog().findViewById<Button>(R.id.later_button).visibility)
    }

    @Test
    fun sameVersionShowsNoPrompt() {
        val activity = landing()
        // Waits for 101's location as a sign that the screen has finished loading, so a missing
        // prompt isn't just a late one.
        waitFor("the config") { activity.row("101").isShown(R.id.location) }
        assertNull(activity.updateDialog())
    }
}
