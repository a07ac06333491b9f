/*
 * Backend error body, also built locally when the connection fails.
 */
package com.ixlevio.common.model

class MessageSuccessErrorModel(val success: Boolean?, val message: String?)
