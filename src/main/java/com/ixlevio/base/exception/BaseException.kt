/*
 * Exception that carries a message and one attached object of any type.
 */
package com.ixlevio.base.exception

open class BaseException(message: String, val `object`: Any?) : Exception(message)
