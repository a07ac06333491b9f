/*
 * Loads a list asynchronously and hands it to the callback.
 */
package com.ixlevio.common.base

import com.ixlevio.base.callback.ResponseCallback

interface DataSource<T> {
    fun load(callback: ResponseCallback<List<T>>)
}
