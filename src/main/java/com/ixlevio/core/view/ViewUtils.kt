package com.ixlevio.core.view

import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout

object ViewUtils {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * A hidden view is GONE when goneWhenHidden is true, else INVISIBLE and still taking its space.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean, goneWhenHidden: Boolean) {
        view.visibility = if (visible) View.VISIBLE else if (goneWhenHidden) View.GONE else View.INVISIBLE
    }

    @JvmStatic
    fun showShimmer(shimmer: ShimmerFrameLayout) {
        show(shimmer)
        shimmer.startShimmer()
    }

    @JvmStatic
    fun hideShimmer(shimmer: ShimmerFrameLayout) {
        shimmer.stopShimmer()
        hide(shimmer)
    }
}
