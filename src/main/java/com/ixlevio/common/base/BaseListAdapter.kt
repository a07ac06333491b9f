/*
 * Wraps each item in a ListItem and serves rows from getItems, which a subclass can override to
 * show another list. setList replaces the whole list and redraws every row. Row views come from
 * getItemLayout and createViewHolder, and each bind and recycle is passed on to the
 * BaseViewHolder.
 */
package com.ixlevio.common.base

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.core.recycler.BaseViewHolder

/**
 * Rows of one item each. When attached, it runs its loader if the loader's flag asks for it, and
 * shows what the loader gives.
 */
abstract class BaseListAdapter<T>(list: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ListItem<T>> = list.map { ListItem(it) }

    protected open fun getItems(): List<ListItem<T>> = items

    /**
     * Unwraps whatever getItems returns, so an override of getItems changes this result too.
     */
    fun getList(): List<T> = getItems().map { it.item }

    fun setList(list: List<T>) {
        items = list.map { ListItem(it) }
        notifyDataSetChanged()
    }

    abstract fun getItemLayout(type: Int): Int

    abstract fun createViewHolder(view: View, type: Int): BaseViewHolder<T>

    abstract fun createLoader(): Pair<DataSource<T>, Boolean>

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // createLoader runs on every attach, so an adapter attached again loads again when its
        // flag is true.
        val loader = createLoader()
        // The loaded list replaces the current one whole and redraws all rows.
        if (loader.second) loader.first.load { setList(it) }
    }

    override fun getItemCount() = getItems().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(LayoutInflater.from(parent.context).inflate(getItemLayout(viewType), parent, false), viewType)

    /**
     * The cast holds only because every holder comes from createViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<T>).bind(getItems()[position].item)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BaseViewHolder<T>).recycle()
    }
}
