/*
 * Function interface that returns a T built from one parameter.
 */
package com.ixlevio.core.callback

fun interface ItemProvider<T, P> {
    fun onResponse(param: P): T
}
