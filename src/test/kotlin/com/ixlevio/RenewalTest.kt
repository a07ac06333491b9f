/*
 * Drives the vehicle renewal dialog on the landing screen through three journeys: one vehicle
 * renewed from its row's renew-now link, several vehicles picked from a checklist and then a
 * contact tab, and contact validation followed by the contact being prefilled next time. Each step
 * clicks a view, polls with waitFor until the dialog shows the expected state, then checks the
 * dialog's texts, the renewal requests the backend recorded and the analytics events logged. The
 * dialog is looked up again by its fragment tag whenever a test needs to know whether it is still
 * open.
 */
package com.ixlevio

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bharatinfotech1.R
import com.ixlevio.landing.LandingActivity
import com.ixlevio.vehicle1.renewal.RenewalDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RenewalTest : AppTest() {

    /**
     * Gives null while no fragment carries the tag, which is how the tests detect that the dialog
     * has closed; a fragment of another type under that tag would throw a ClassCastException
     * instead.
     */
    private fun LandingActivity.renewalDialog() = supportFragmentManager.findFragmentByTag("RENEWAL_DIALOG") as RenewalDialogFragment?

    /** Renewal opened from a vehicle's "renew now", waiting for its single-vehicle tab. */
    private fun LandingActivity.renewFromRow(id: String): View {
        row(id).findViewById<View>(R.id.tv_renew_now).performClick()
        // A filled distance text is taken as the sign that the tab has loaded; reading fields
        // before then would see blank values.
        waitFor("the single-vehicle tab") { renewalDialog()?.view?.findViewById<TextView>(R.id.tv_distance)?.text?.isNotEmpty() == true }
        return renewalDialog()!!.requireView()
    }

    /**
     * Gives one inner list per recorded request, in the order received; a single request for
     * vehicles 107 and 109 gives [[107, 109]].
     */
    private fun requestedIds() = backend.renewalRequests.map { request -> request["vehicle_ids"].asJsonArray.map { it.asString } }

    @Test
    fun renewsOneVehicleFromItsRow() {
        val activity = landing()
        val dialog = activity.renewFromRow("107")
        assertEquals("MH04MN6789", dialog.text(R.id.tv_veh_no))
        assertEquals("2875.2 km", dialog.text(R.id.tv_distance))
        assertEquals("Request for renewal", dialog.text(R.id.tv_subtitle))
        // The action stays disabled until a complete contact is entered.
        assertFalse(dialog.actionButton().isEnabled)
        dialog.fillContact("Asha", "+91", "9876543210")
        assertTrue(dialog.actionButton().isEnabled)

        dialog.actionButton().performClick()
        waitFor("the confirmation") { dialog.text(R.id.tv_title) == "Renewal request sent" }
        // Exactly one request was sent, naming vehicle 107 alone.
        assertEquals(listOf(listOf("107")), requestedIds())
        assertEquals("Asha", backend.renewalRequests[0]["name"].asString)
        assertEquals("9876543210", backend.renewalRequests[0]["phone_number"].asString)
        assertEquals("Renewal request sent", dialog.text(R.id.tv_error))
        assertEquals("Done", dialog.text(R.id.btn_action))
        assertTrue(analytics().contains("renew_now_click {source=VEHICLE_LIST}"))
        assertTrue(analytics().contains("renew_single {title=Vehicles, renewal_type=single}"))

        // The same button now reads Done; clicking it closes the dialog, and the row swaps its
        // renew-now link for the request-raised label.
        dialog.actionButton().performClick()
        waitFor("the row to show the request") { activity.renewalDialog() == null && activity.row("107").isShown(R.id.tv_req_raised) }
        assertFalse(activity.row("107").isShown(R.id.tv_renew_now))
        assertTrue(analytics().contains("renew_confirmation_done {title=Vehicles}"))
    }

    @Test
    fun renewsSeveralVehiclesThroughTheContactTab() {
        val activity = landing()
        activity.findViewById<View>(R.id.btn_renew_vehicles).performClick()
        val rows = { activity.renewalDialog()?.view?.findViewById<RecyclerView>(R.id.rv_expired_vehicles) }
        // childCount counts the rows laid out, so three means both expired vehicles and the
        // expiring one are on screen.
        waitFor("the expired and expiring vehicles") { rows()?.childCount == 3 }
        val dialog = activity.renewalDialog()!!.requireView()
        val boxes = (0 until 3).map { rows()!!.getChildAt(it).findViewById<CheckBox>(R.id.cb_vehicle) }
        assertEquals(listOf("MH04MN6789", "KA03OP1122", "DL1QR3344"), boxes.map { it.text.toString() })
        assertEquals(listOf("Expired", "Expired", "Expiring next week"), (0 until 3).map { rows()!!.getChildAt(it).text(R.id.tv_vehicle_status) })
        assertFalse(dialog.actionButton().isEnabled)
        boxes[0].performClick()
        boxes[2].performClick()
        assertTrue(dialog.actionButton().isEnabled)
        // Unchecking and rechecking the third box leaves rows one and three selected, and the sent
        // request must still list each vehicle once.
        boxes[2].performClick()
        boxes[2].performClick()

        dialog.actionButton().performClick()
        // The contact tab is recognised by its name field appearing.
        waitFor("the contact tab") { dialog.findViewById<View>(R.id.et_name) != null }
        assertFalse(dialog.actionButton().isEnabled)
        dialog.fillContact("Ravi", "91", "9123456780")
        dialog.actionButton().performClick()
        waitFor("the confirmation") { dialog.text(R.id.tv_title) == "Renewal request sent" }
        // Row one is vehicle 107, so the third row, DL1QR3344, must be vehicle 109 for this to
        // hold.
        assertEquals(listOf(listOf("107", "109")), requestedIds())
        assertTrue(analytics().contains("renew_all_vehicles {title=Vehicles, renewal_type=all}"))
        assertTrue(analytics().contains("renew_contact_details {title=Vehicles, renewal_type=all}"))
    }

    @Test
    fun contactMustBeCompleteAndIsRememberedForNextTime() {
        val activity = landing()
        var dialog = activity.renewFromRow("107")
        // A blank name is reported by a toast when the action is clicked.
        dialog.fillContact("", "+91", "9876543210")
        dialog.actionButton().performClick()
        waitFor("the toast") { lastToast() == "Name cannot be empty" }

        // A five-digit phone and, below, a country code of +9100 each keep the action disabled,
        // and neither attempt reaches the backend.
        dialog.fillContact("Asha", "+91", "98765")
        assertFalse(dialog.actionButton().isEnabled)
        dialog.actionButton().performClick()
        dialog.fillContact("Asha", "+9100", "9876543210")
        assertFalse(dialog.actionButton().isEnabled)
        waitFor("nothing to be sent") { true }
        assertTrue(backend.renewalRequests.isEmpty())

        dialog.fillContact("Asha", "+91", "9876543210")
        dialog.actionButton().performClick()
        waitFor("the confirmation") { dialog.text(R.id.tv_title) == "Renewal request sent" }
        dialog.actionButton().performClick()
        waitFor("the dialog to close") { activity.renewalDialog() == null }

        // Vehicle 109 is logged with the expiring source rather than VEHICLE_LIST, and its dialog
        // opens with the contact from the earlier sent request already filled in, valid and with
        // no phone error.
        dialog = activity.renewFromRow("109")
        assertTrue(analytics().contains("renew_now_click {source=VEHICLE_LIST_EXPIRING}"))
        assertEquals(listOf("Asha", "+91", "9876543210"), listOf(R.id.et_name, R.id.et_country_code, R.id.et_phone).map { dialog.findViewById<EditText>(it).text.toString() })
        assertTrue(dialog.actionButton().isEnabled)
        assertNull(dialog.findViewById<EditText>(R.id.et_phone).error)
    }
}
