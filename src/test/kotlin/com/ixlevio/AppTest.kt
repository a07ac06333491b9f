/*
 * Base for the app tests under Robolectric. Before each test a BackendServer listens on the port
 * of the app's base_url string. After each test, every activity started through start() is paused,
 * stopped and destroyed, and then the backend stops. The helpers wait on the main looper for
 * asynchronous answers, reach landing rows by vehicle id, fill the renewal contact form, and read
 * back logged analytics and the latest toast.
 */
package com.ixlevio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bharatinfotech1.R
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.landing.LandingActivity
import com.ixlevio.landing.vehiclefragment.adapter.VehicleListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.URI
import java.time.Duration

/**
 * Each test runs the app as it is joined, against a fresh backend stand-in on the port of the
 * app's base-URL setting; the activities it starts are closed after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendServer
    /**
     * Every controller from start(), so stopAll can tear each one down.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startBackend() {
        val baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url)
        // Taking the port from base_url points the app's requests at this server without changing
        // the app's settings.
        backend = BackendServer(URI(baseUrl).port).start()
    }

    @After
    fun stopAll() {
        // Activities go down before the backend, so no activity outlives the server it talks to.
        controllers.forEach { it.pause().stop().destroy() }
        backend.stop()
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

    /** Runs the main looper until the condition holds: the backend answers on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Gives up after ten seconds with a message naming what was awaited.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs the tasks due on the main looper, where backend answers are delivered; the
            // sleep then gives the other threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun landing(): LandingActivity = start(LandingActivity::class.java).also { activity ->
        waitFor("the vehicles") { activity.vehicleList().adapter!!.itemCount == 9 }
    }

    fun LandingActivity.vehicleList() = findViewById<RecyclerView>(R.id.rv_vehicles)

    fun LandingActivity.ids() = (vehicleList().adapter as VehicleListAdapter).getList().map { it.uniqueId }

    /** The row of one vehicle, scrolled into view. */
    fun LandingActivity.row(id: String): View {
        // The position comes from the adapter's current list, which a filter may have narrowed.
        val position = ids().indexOf(id)
        vehicleList().scrollToPosition(position)
        // The scroll is laid out on the looper, so the holder only appears after idling.
        waitFor("row $id") { vehicleList().findViewHolderForAdapterPosition(position) != null }
        return vehicleList().findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Fills the renewal contact form inside the given view. */
    fun View.fillContact(name: String, countryCode: String, phone: String) {
        findViewById<EditText>(R.id.et_name).setText(name)
        findViewById<EditText>(R.id.et_country_code).setText(countryCode)
        findViewById<EditText>(R.id.et_phone).setText(phone)
    }

    fun View.actionButton(): Button = findViewById(R.id.btn_action)

    /**
     * Analytics events are read back from the log lines under the tracker's tag, as the event name
     * followed by its parameter map.
     */
    fun analytics(): List<String> = ShadowLog.getLogsForTag(AnalyticsTracker.TAG).map { it.msg }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun View.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
}
