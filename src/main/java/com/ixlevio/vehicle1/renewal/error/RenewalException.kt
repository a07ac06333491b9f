/*
 * Defines the renewal flow's exception, handing its message and payload to BaseException.
 */
package com.ixlevio.vehicle1.renewal.error

import com.ixlevio.base.exception.BaseException

class RenewalException(msg: String, o: Any?) : BaseException(msg, o) {
    companion object
}
