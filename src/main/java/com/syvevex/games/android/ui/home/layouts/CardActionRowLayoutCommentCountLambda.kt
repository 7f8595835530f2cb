package com.syvevex.games.android.ui.home.layouts

import com.syvevex.mobile.consumer.common.data.models.HomeCard

/**
 * Comment click passed to the comment count: 0 for CommentCountLayout, any other id for WODCommentCountLayout.
 */
class CardActionRowLayoutCommentCountLambda : Function2<HomeCard, Int, Unit> {
  /**
   * Both ids forward to onCommentClicked unchanged; the id only tells apart the two call sites.
   */
  private val classId: Int

  private val onCommentClicked: (HomeCard, Int) -> Unit

  constructor(classId: Int, onCommentClicked: (HomeCard, Int) -> Unit) : super() {
    this.classId = classId
    this.onCommentClicked = onCommentClicked
  }

  override fun invoke(card: HomeCard, position: Int): Unit {
    when (classId) {
      0 -> onCommentClicked.invoke(card, position)
      else -> onCommentClicked.invoke(card, position)
    }
  }
}
