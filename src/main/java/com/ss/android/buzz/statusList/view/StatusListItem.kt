/*
 * Sealed root type for the rows that the repository returns to the list.
 */
package com.ss.android.buzz.statusList.view

sealed class StatusListItem
