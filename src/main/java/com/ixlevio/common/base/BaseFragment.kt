/*
 * Base for fragments that have a search view, per-item toggles and names. vehicleProvider is the
 * host activity when that activity implements VehicleProvider, and null otherwise.
 */
package com.ixlevio.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.ixlevio.landing.vehiclefragment.model.Vehicle

abstract class BaseFragment : Fragment() {
    /**
     * What the host activity shows: the vehicle and the screen's name.
     */
    interface VehicleProvider {
        val vehicle: Vehicle?
        val screen: String?
    }

    val vehicleProvider: VehicleProvider?
        get() = activity as? VehicleProvider

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    fun setupUI(inflater: LayoutInflater, container: ViewGroup?, @LayoutRes layout: Int): View =
        inflater.inflate(layout, container, false)

    abstract fun initSearch(view: SearchView?)

    abstract fun onToggle(id: Long, enabled: Boolean)

    abstract fun getFragmentName(): String

    abstract fun getScreenName(): String
}
