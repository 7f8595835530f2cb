/*
 * Wraps either the share callback or the comment callback as a click action with no arguments.
 * Which one it wraps is fixed by the constructor that built it.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import com.syvevex.mobile.consumer.common.data.models.HomeCard

/**
 * Click action of the card action row: 0 shares the card, any other id gives haptic feedback
 * and opens the comments.
 */
class CardActionRowLayoutLambda3 : Function0<Unit> {
  /**
   * Set only by the constructors: 1 by the comment form and 0 by the share form.
   */
  private val classId: Int

  /**
   * Non-null only in the comment form; the share form nulls it along with the comment callback.
   */
  private val hapticFeedBack: HapticFeedback?

  private val commentClick: ((HomeCard, Int) -> Unit)?

  private val shareClick: ((HomeCard, String, Int) -> Unit)?

  private val shareUrl: String?

  private val card: HomeCard

  private val position: Int

  /**
   * Comment form: stores the haptic source and the comment callback, and nulls the share fields.
   */
  constructor(
    hapticFeedBack: HapticFeedback,
    commentClick: (HomeCard, Int) -> Unit,
    card: HomeCard,
    position: Int
  ) : super() {
    this.classId = 1
    this.hapticFeedBack = hapticFeedBack
    this.commentClick = commentClick
    this.shareClick = null
    this.shareUrl = null
    this.card = card
    this.position = position
  }

  /**
   * Share form: it takes a non-null URL, so the later not-null assertion on shareUrl holds.
   */
  constructor(
    shareClick: (HomeCard, String, Int) -> Unit,
    card: HomeCard,
    shareUrl: String,
    position: Int
  ) : super() {
    this.classId = 0
    this.hapticFeedBack = null
    this.commentClick = null
    this.shareClick = shareClick
    this.shareUrl = shareUrl
    this.card = card
    this.position = position
  }

  override fun invoke(): Unit {
    when (classId) {
      // The assertions hold because id 0 comes only from the share constructor, which sets both
      // fields.
      0 -> shareClick!!.invoke(card, shareUrl!!, position)
      else -> {
        // Haptic feedback fires before the comment callback runs.
        hapticFeedBack!!.performHapticFeedback(HapticFeedbackType(6))
        commentClick!!.invoke(card, position)
      }
    }
  }
}
