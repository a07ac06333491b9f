/*
 * Callback with one method that receives one result and can be written as a lambda.
 */
package com.ixlevio.base.callback

fun interface ResponseCallback<T> {
    fun onResponse(response: T)
}
