/*
 * Lists renewal candidates as checkable rows and tracks checked vehicles by id rather than by
 * position, so checks survive rebinding and list refreshes; every change reports whether any
 * vehicle is still checked.
 */
package com.ixlevio.vehicle1.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bharatinfotech1.R
import com.ixlevio.base.callback.ResponseCallback
import com.ixlevio.vehicle1.model.RenewalDataModel

/**
 * A checkable row per vehicle, marked expired or expiring; the callback hears whether any is
 * checked.
 */
class RenewalAdapter(private val callback: ResponseCallback<Boolean>) : RecyclerView.Adapter<RenewalAdapter.Holder>() {
    private val items = ArrayList<RenewalDataModel>()
    /**
     * Checked ids in the order they were checked; as a set, checking an id twice stores it once.
     */
    private val selectedIds = LinkedHashSet<Long>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.cb_vehicle)
        val status: TextView = view.findViewById(R.id.tv_vehicle_status)
    }

    fun setItems(list: ArrayList<RenewalDataModel>) {
        items.clear()
        items.addAll(list)
        // Drops checks for vehicles that are no longer listed: checked {1, 2} with new ids {2, 3}
        // leaves {2}.
        selectedIds.retainAll(list.map { it.id }.toSet())
        notifyDataSetChanged()
        callback.onResponse(selectedIds.isNotEmpty())
    }

    /**
     * Returns a new list, so callers can't alter the adapter's selection.
     */
    fun getSelectedIds(): List<Long> = selectedIds.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_renewal_vehicle, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Detached first, or setting isChecked below would fire the previous item's listener on a
        // recycled holder and change that item's selection.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = item.vehicleNumber
        holder.checkBox.isChecked = item.id in selectedIds
        holder.status.setText(if (item.expired) R.string.expired else R.string.expiring_next_week)
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) selectedIds.add(item.id) else selectedIds.remove(item.id)
            callback.onResponse(selectedIds.isNotEmpty())
        }
    }
}
