/*
 * Lists timezone names as radio buttons, with selectedOption as the checked row. A tap stores the
 * option, rebinds all rows so that only the matching row stays checked, and then calls the
 * listener.
 */
package com.ixlevio.timezone.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bharatinfotech1.R
import com.ixlevio.vehicle1.OptionListener

/**
 * One radio row per timezone; tapping one selects it and tells the listener.
 */
class TimezoneAdapter(
    private val optionList: List<String>,
    private var selectedOption: String?,
    private val listener: TimezoneOptionListener
) : RecyclerView.Adapter<TimezoneAdapter.Holder>() {

    interface TimezoneOptionListener : OptionListener

    class Holder(val radioButton: RadioButton) : RecyclerView.ViewHolder(radioButton)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_timezone, parent, false) as RadioButton)

    override fun getItemCount() = optionList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = optionList[position]
        holder.radioButton.text = option
        // Rows are matched by string, so two equal names would be checked together; a null
        // selection checks none.
        holder.radioButton.isChecked = option == selectedOption
        holder.radioButton.setOnClickListener {
            selectedOption = option
            // A full rebind is needed to uncheck the row that was selected before.
            notifyDataSetChanged()
            listener.onOptionSelected(option)
        }
    }
}
