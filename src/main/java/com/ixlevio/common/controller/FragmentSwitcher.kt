package com.ixlevio.common.controller

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bharatinfotech1.R

/**
 * Tabs by tag, one shown at a time in the container: selecting a tab puts a new fragment of it
 * there under its tag.
 */
class FragmentSwitcher(
    val fragmentManager: FragmentManager,
    private val defaultTag: String,
    @IdRes private val containerId: Int = R.id.fragment_container
) {
    private val tabs = LinkedHashMap<String, Tab>()

    /**
     * The tab's place among the tabs is its caller's; the switcher goes by tag.
     */
    inner class Tab(private val tag: String, private val factory: () -> Fragment) {
        fun select(position: Int, addToBackStack: Boolean) {
            val transaction = fragmentManager.beginTransaction().replace(containerId, factory(), tag)
            if (addToBackStack) transaction.addToBackStack(tag)
            transaction.commit()
        }
    }

    /**
     * The switcher draws no tab bar, so the icon is not shown.
     */
    fun addTab(tag: String, icon: Int, factory: () -> Fragment) {
        tabs[tag] = Tab(tag, factory)
    }

    /**
     * An unknown tag gives the default tab.
     */
    fun getTab(tag: String): Tab? = tabs[tag] ?: tabs[defaultTag]
}
