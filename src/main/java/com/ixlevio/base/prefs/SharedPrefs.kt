/*
 * Reads and writes strings in the private app_prefs file; apply() updates memory at once and
 * writes to disk in the background.
 */
package com.ixlevio.base.prefs

import android.content.Context

class SharedPrefs(context: Context) {
    private val preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
