/*
 * A suspend function object that fills a snapshot-state list, placing a "header" marker first when
 * the banner is shown and then each section in order.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.runtime.mutableStateListOf
import com.syvevex.mobile.consumer.common.ui.home.base.HomeSectionViewModel
import kotlinx.coroutines.CoroutineScope

class HomeScreenContentLambda2(
  val showHeaderBanner: Boolean,
  val sections: List<HomeSectionViewModel>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val cards = mutableStateListOf<Any>()
    // The marker takes index zero, which moves every section down by one.
    if (showHeaderBanner) {
      cards.add("header")
    }
    for (section in sections) {
      cards.add(section)
    }
  }
}
