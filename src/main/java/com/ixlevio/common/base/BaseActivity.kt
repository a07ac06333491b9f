/*
 * Gives activities a layout setup that passes the root view to onViewCreated, a toolbar setup, and
 * Up handled as Back. Each activity gets its own Navigator.
 */
package com.ixlevio.common.base

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.landing.LandingActivity

abstract class BaseActivity : AppCompatActivity() {
    val navigator = Navigator()

    /**
     * Sets the layout, then hands its parent view to onViewCreated.
     */
    fun setupLayout(@LayoutRes layout: Int, @IdRes parentId: Int) {
        setContentView(layout)
        // The parentId view must exist in the layout just set, because findViewById returns null
        // otherwise.
        onViewCreated(findViewById(parentId))
    }

    open fun onViewCreated(view: View) {
    }

    fun setupToolbar(title: String, showBack: Boolean) {
        // supportActionBar is null when the theme has no action bar, and then both calls do
        // nothing.
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(showBack)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    class Navigator {
        /**
         * Back to the launcher screen, closing what was opened above it.
         */
        fun openHome(activity: Activity) {
            // With CLEAR_TOP, if LandingActivity is already in the task, the activities above it
            // are closed instead of a second copy being stacked on top.
            activity.startActivity(Intent(activity, LandingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            activity.finish()
        }
    }
}
