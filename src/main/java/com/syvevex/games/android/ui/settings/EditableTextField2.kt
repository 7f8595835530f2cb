/*
 * Re-runs one of two composables with captured arguments when Compose restarts a group. A private
 * constructor stores everything in shared untyped slots plus a selector. Each public constructor
 * fixes the selector and decides which argument goes into which slot. invoke then casts the slots
 * back to the types its target expects and passes changed with bit 0 set, while defaults is passed
 * on unchanged.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import coil.util._SvgUtils
import com.syvevex.games.android.ui.games.filters.`_access$SearchOption`
import com.syvevex.mobile.consumer.common.data.models.Control
import kotlin.jvm.internal.Lambda

// Shared recomposition callback; classId selects which composable is invoked again
@Suppress("UNCHECKED_CAST")
class EditableTextField2 private constructor(
  private val classId: Int,
  private val placeholder: Any,
  private val changeBorderColor: Boolean,
  private val value: Any,
  private val focusRequester: Any,
  private val onValueChanged: Function1<*, *>,
  private val keyboardOptions: Any,
  private val changed: Int,
  private val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

  /**
   * Sets selector 0, for EditableTextField. Note that focusRequester and changeBorderColor swap
   * order on the way into the slots.
   */
  constructor(
    placeholder: String,
    value: String,
    onValueChanged: (String) -> Unit,
    focusRequester: FocusRequester,
    changeBorderColor: Boolean,
    keyboardOptions: KeyboardOptions,
    changed: Int,
    defaults: Int
  ) : this(0, placeholder, changeBorderColor, value, focusRequester, onValueChanged, keyboardOptions, changed, defaults)

  /**
   * Sets selector 1. Each argument lands in a slot named for the other target: modifier in
   * placeholder, control in value, map in focusRequester and callback in keyboardOptions.
   */
  constructor(
    modifier: Modifier,
    changeBorderColor: Boolean,
    control: Control,
    map: Map<*, *>,
    onValueChanged: Function1<*, *>,
    callback: Function1<*, *>,
    changed: Int,
    defaults: Int
  ) : this(1, modifier, changeBorderColor, control, map, onValueChanged, callback, changed, defaults)

  /**
   * The Int argument is never read. For example, changed = 4 reaches the target as 5 through
   * _SvgUtils.updateChangedFlags(changed or 1).
   */
  override fun invoke(composer: Composer, p1: Int) {
    when (classId) {
      // The casts mirror the slot order set by the first secondary constructor. Any selector other
      // than 0 takes the search-option branch.
      0 -> EditableTextField(
        placeholder as String,
        value as String,
        onValueChanged as (String) -> Unit,
        focusRequester as FocusRequester,
        changeBorderColor,
        keyboardOptions as KeyboardOptions,
        composer,
        _SvgUtils.updateChangedFlags(changed or 1),
        defaults
      )
      else -> `_access$SearchOption`(
        placeholder as Modifier,
        changeBorderColor,
        value as Control,
        focusRequester as Map<Any?, Any?>,
        onValueChanged as (Any?) -> Unit,
        keyboardOptions as (Any?) -> Unit,
        composer,
        _SvgUtils.updateChangedFlags(changed or 1),
        defaults
      )
    }
  }
}
