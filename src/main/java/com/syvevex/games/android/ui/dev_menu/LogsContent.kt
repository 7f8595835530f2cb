/*
 * Stores all arguments of the dev menu's Content call, so Compose can call it again with a fresh
 * Composer. These cover the environment choice, submit, cancel and error callbacks, the
 * competition list and active competition, and the user ID text with its change handler.
 */
package com.syvevex.games.android.ui.dev_menu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.tables.Competition

internal class LogsContent(
  private val environment: Environment,
  private val environments: List<Environment>,
  private val submitEnabled: Boolean,
  private val onEnvironmentSelected: (Environment) -> Unit,
  private val onCancelClicked: () -> Unit,
  private val onSubmitClicked: () -> Unit,
  private val onRecordError: (String, Throwable) -> Unit,
  private val competitions: List<Competition>,
  private val activeCompetition: Competition?,
  private val onUpdateActiveCompetition: (Competition) -> Unit,
  private val userId: String,
  private val userIdUpdateText: String,
  private val onUserIdTextChanged: (String) -> Unit,
  private val changed: Int,
  private val changed1: Int
) : Function2<Composer?, Int, Unit> {
  // Recomposes the dev menu content with the captured arguments
  override operator fun invoke(composer: Composer?, flags: Int) {
    // Arguments must follow Content's parameter list exactly. Several neighbours share a type,
    // such as three () -> Unit callbacks and two Strings, so swapping them would still compile.
    // For example, changed = 6 becomes 7 through changed or 1, while changed1 goes through as it
    // is.
    Content(environment, environments, submitEnabled, onEnvironmentSelected, onCancelClicked, onSubmitClicked, onRecordError, competitions, activeCompetition, onUpdateActiveCompetition, userId, userIdUpdateText, onUserIdTextChanged, composer, updateChangedFlags(changed or 1), updateChangedFlags(changed1))
  }
}
