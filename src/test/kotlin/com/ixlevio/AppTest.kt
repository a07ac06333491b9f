package com.ixlevio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bharatinfotech1.R
import com.ixlevio.core.analytics.AnalyticsTracker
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

/**
 * Each test runs the app as it is joined, against a fresh backend stand-in on the port of the
 * app's base-URL setting; the activities it starts are closed after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendServer
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun startBackend() {
        val baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url)
        backend = BackendServer(URI(baseUrl).port).start()
    }

    @After
    fun stopAll() {
        controllers.forEach { it.pause().stop().destroy() }
        backend.stop()
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

    /** Runs the main looper until the condition holds: the backend answers on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun analytics(): List<String> = ShadowLog.getLogsForTag(AnalyticsTracker.TAG).map { it.msg }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun View.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
}
