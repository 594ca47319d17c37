/*
 * Sealed set of search states; Idle and Empty are singletons, and the others are new instances
 * carrying a title, an exception or text.
 */
package com.bytedance.i18n.search.model

sealed class SearchState {

  object Idle : SearchState()
  class Loading : SearchState()
  class Title(val title: String) : SearchState()
  class Failure(val exception: Exception) : SearchState()
  class Error(val exception: Exception) : SearchState()
  class Content2(val text: String = "", val visible: Boolean = true) : SearchState()
  object Empty : SearchState()
}
