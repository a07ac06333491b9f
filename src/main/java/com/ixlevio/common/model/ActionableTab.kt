/*
 * Spinner filter entry: a shown name and its filter id.
 */
package com.ixlevio.common.model

class ActionableTab(val name: String, val id: Int)
