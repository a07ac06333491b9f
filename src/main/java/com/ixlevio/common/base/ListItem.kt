/*
 * Wraps one list item for the rows of BaseListAdapter.
 */
package com.ixlevio.common.base

class ListItem<T>(val item: T)
