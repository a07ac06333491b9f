/*
 * Builds spinner rows by inflating a new view each time, with convertView ignored, and hands the
 * label and the dropdown flag to the subclass. Only getDropDownView goes through createView here.
 */
package com.ixlevio.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

/**
 * Each row is the layout inflated anew, with the item's tab id as its view id.
 */
abstract class BaseSpinnerAdapter<T>(context: Context, @LayoutRes private val layout: Int, items: List<T>) :
    ArrayAdapter<T>(context, layout, items) {

    fun createView(position: Int, parent: ViewGroup, dropDown: Boolean): View {
        // The item is non-null only for a valid position, and the !! throws otherwise.
        val item = getItem(position)!!
        val view = getInflater().inflate(layout, parent, false)
        view.id = getTabId(item)
        populateView(view, getLabel(item), dropDown)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        createView(position, parent, true)

    abstract fun getLabel(item: T): String

    abstract fun getTabId(item: T): Int

    abstract fun populateView(view: View, label: String, flag: Boolean)

    abstract fun getInflater(): LayoutInflater
}
