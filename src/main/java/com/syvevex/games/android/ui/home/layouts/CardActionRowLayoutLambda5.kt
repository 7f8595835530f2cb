/*
 * Calls one of three composables again from stored arguments, using the composer it is given. Each
 * constructor fills its own set of fields and sets classId, and invoke picks the call by that id.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syvevex.mobile.consumer.common.data.models.HomeCard

/**
 * Recomposition entry for 0: CommentCountLayout, 1: WODCommentCountLayout, any other id: NonEditableField.
 */
class CardActionRowLayoutLambda5 : Function2<Composer?, Int, Unit> {
  /**
   * The first constructor copies the 0 or 1 it is given, and the second constructor sets 2.
   */
  private val classId: Int

  private val commentCount: Int

  /**
   * Null in the NonEditableField form, so the assertions in branches 0 and 1 depend on classId.
   */
  private val card: HomeCard?

  private val position: Int

  private val onCommentClicked: ((HomeCard, Int) -> Unit)?

  private val labelRes: Int

  private val comment: String?

  private val discardButton: String?

  private val changed: Int

  /**
   * Comment count form: it leaves the label, comment and discard text unset.
   */
  constructor(
    commentCount: Int,
    card: HomeCard,
    position: Int,
    onCommentClicked: (HomeCard, Int) -> Unit,
    changed: Int,
    classId: Int
  ) : super() {
    this.classId = classId
    this.commentCount = commentCount
    this.card = card
    this.position = position
    this.onCommentClicked = onCommentClicked
    this.labelRes = 0
    this.comment = null
    this.discardButton = null
    this.changed = 0
  }

  /**
   * Text field form: it stores the label resource, the comment text and the button text with the
   * caller's change bits.
   */
  constructor(comment: String, labelRes: Int, discardButton: String, changed: Int) : super() {
    this.classId = 2
    this.commentCount = 0
    this.card = null
    this.position = 0
    this.onCommentClicked = null
    this.labelRes = labelRes
    this.comment = comment
    this.discardButton = discardButton
    this.changed = changed
  }

  /**
   * The parameter named interactionSource is the composer, and the incoming flags are ignored.
   */
  override fun invoke(interactionSource: Composer?, flags: Int): Unit {
    when (classId) {
      // Both comment layouts get updateChangedFlags(1), while NonEditableField gets the stored
      // bits ORed with 1.
      0 -> CommentCountLayout(commentCount, card!!, position, onCommentClicked!!, interactionSource,
          updateChangedFlags(1))
      1 -> WODCommentCountLayout(commentCount, card!!, position, onCommentClicked!!, interactionSource,
          updateChangedFlags(1))
      else -> NonEditableField(labelRes, comment!!, discardButton!!, interactionSource,
          updateChangedFlags(changed or 1))
    }
  }
}
