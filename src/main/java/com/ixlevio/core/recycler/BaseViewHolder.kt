package com.ixlevio.core.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

/**
 * Binds the subclass's @BindView fields through its generated _ViewBinding before its own
 * constructor goes on.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        ButterKnife.bind(this, itemView)
    }

    abstract fun bind(item: T)

    abstract fun recycle()
}
