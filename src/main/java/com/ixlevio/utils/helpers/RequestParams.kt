/*
 * Request parameters share EventParams' ordered map under another name.
 */
package com.ixlevio.utils.helpers

import com.ixlevio.utils.events.EventParams

typealias RequestParams = EventParams
