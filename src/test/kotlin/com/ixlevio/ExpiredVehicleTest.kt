/*
 * Covers the expired-vehicle screen opened from a landing row: its distance, expiry text and
 * renewal actions. It also covers the renewal dialog sending a request and the screen switching to
 * its requested state, a vehicle whose renewal status only arrives with a later batch, and the
 * feature flag that hides both actions.
 */
package com.ixlevio

import android.widget.TextView
import com.bharatinfotech1.R
import com.ixlevio.feature.vehicles.source.VehicleDataSource
import com.ixlevio.vehicle1.ExpiredVehicleFragment
import com.ixlevio.vehicle1.renewal.RenewalDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExpiredVehicleTest : AppTest() {

    /**
     * Taps the row, then waits for the fragment to appear in expired_container, since fragment
     * transactions run on the main looper.
     */
    private fun openExpired(id: String): ExpiredVehicleFragment {
        val activity = landing()
        activity.row(id).performClick()
        waitFor("the expired screen") { activity.supportFragmentManager.findFragmentById(R.id.expired_container) != null }
        return activity.supportFragmentManager.findFragmentById(R.id.expired_container) as ExpiredVehicleFragment
    }

    @Test
    fun showsTheVehicleAndRenewsIt() {
        val screen = openExpired("107")
        waitFor("the distance") { screen.requireView().text(R.id.tv_distance_travelled) == "2875.2 km" }
        assertTrue(screen.requireView().text(R.id.tv_expired_since).startsWith("Expired on"))
        assertFalse(screen.requireView().isShown(R.id.shimmer_details))
        assertTrue(screen.requireView().isShown(R.id.tv_renewal))
        assertFalse(screen.requireView().isShown(R.id.tv_renewal_requested))
        // Waits until the screen's cards hold vehicle 107 alone.
        waitFor("the cards") { screen.cardsHttpApiService.cards.value?.map { it["unique_id"].asString } == listOf("107") }

        screen.requireView().findViewById<TextView>(R.id.tv_renewal).performClick()
        // The click is logged at once, with source null.
        assertTrue(analytics().contains("vehicle_renewal_click {screen=Expired Vehicle, source=null}"))
        // The dialog counts as ready once its tab shows the same distance as the screen.
        waitFor("the renewal dialog") { screen.childFragmentManager.findFragmentByTag("RENEWAL_DIALOG")?.view?.findViewById<TextView>(R.id.tv_distance)?.text == "2875.2 km" }
        val dialog = (screen.childFragmentManager.findFragmentByTag("RENEWAL_DIALOG") as RenewalDialogFragment).requireView()
        assertEquals("MH04MN6789", dialog.findViewById<TextView>(R.id.tv_veh_no).text)
        dialog.fillContact("Asha", "+91", "9876543210")
        // One tap on the action button submits the filled contact.
        dialog.actionButton().performClick()
        waitFor("the renewed state") { screen.requireView().isShown(R.id.tv_renewal_requested) }
        assertFalse(screen.requireView().isShown(R.id.tv_renewal))
        // Exactly one request reached the backend, and it names only 107.
        assertEquals(listOf("107"), backend.renewalRequests.single()["vehicle_ids"].asJsonArray.map { it.asString })
    }

    @Test
    fun unknownRenewalStatusWaitsForTheBatchUpdate() {
        val screen = openExpired("108")
        waitFor("the distance") { screen.requireView().text(R.id.tv_distance_travelled) == "644.9 km" }
        // With its status unknown, 108's screen shows neither renewal action.
        assertFalse(screen.requireView().isShown(R.id.tv_renewal) || screen.requireView().isShown(R.id.tv_renewal_requested))

        // Renews through the repository directly rather than the dialog, so only a later batch can
        // tell the screen.
        screen.vehicleRenewalRepository.renewVehicles("Asha", "+91", "9876543210", listOf(108L))
        waitFor("the request") { backend.renewalRequests.size == 1 }
        // Reloading the vehicles posts the batch that redraws the screen as requested, while the
        // expiry line stays.
        VehicleDataSource().load {}
        waitFor("the redraw") { screen.requireView().isShown(R.id.tv_renewal_requested) }
        assertFalse(screen.requireView().isShown(R.id.tv_renewal))
        assertTrue(screen.requireView().text(R.id.tv_expired_since).startsWith("Expired on"))
    }

    @Test
    fun withoutTheFlagNeitherRenewalActionShows() {
        // An empty feature_flags list turns renewal off: the expiry line still shows, but neither
        // action does.
        backend.config.add("feature_flags", com.google.gson.JsonArray())
        val screen = openExpired("107")
        assertTrue(screen.requireView().isShown(R.id.tv_expired_since))
        assertFalse(screen.requireView().isShown(R.id.tv_renewal) || screen.requireView().isShown(R.id.tv_renewal_requested))
    }
}
