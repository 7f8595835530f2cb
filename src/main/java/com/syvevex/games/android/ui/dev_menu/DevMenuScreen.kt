/*
 * Hosts the developer menu. The screen gets its view model from Koin, collects its view state, and
 * turns that state into plain values and callbacks for Content. Content's only state of its own is
 * the open flag of each dropdown. Picks in the dropdowns and edits to the user id field go to the
 * view model through wrapper objects, and Submit calls the model's submit before closing. The log
 * buttons act directly: one calls a test-exception function, one records a made-up exception
 * through the error logger, and one fetches the messaging token and shows it in a toast.
 */
package com.syvevex.games.android.ui.dev_menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.firebase.messaging.FirebaseMessaging
import com.syvevex.games.android.ui.util.LocalErrorLogger
import com.syvevex.games.android.util.toast
import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.ui.dev_menu.DevMenuViewModel
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.compose.koinInject

/**
 * The developer menu: which environment (host) the app talks to, which competition counts as the
 * active one, the stored user id, and buttons that test crash and error logging. Submit puts the
 * picks in use and closes the menu; [onClose] closes it without changes.
 */
@Composable
fun DevMenuScreen(onClose: () -> Unit) {
    // koinInject takes the view model from the dependency graph, so this screen does not own its
    // lifetime.
    val model = koinInject<DevMenuViewModel>()
    val state by model.viewState.collectAsState()
    val errorLogger = LocalErrorLogger.current

    // Loads while the menu shows and stops loading when it leaves.
    DisposableEffect(Unit, effect = DevMenuEffect(model))

    // Until the state has a selected environment, the screen draws nothing. The effect above is
    // registered before this return, so loading still starts while nothing shows.
    val environment = state.selectedEnvironment ?: return
    // Null fields get defaults here: no competitions gives an empty dropdown, and no user id shows
    // "User id: " with nothing after it. On Submit, model.submit() runs before onClose, so the
    // picks are handed over before the menu goes away.
    Content(
        environment = environment,
        environments = state.environments,
        submitEnabled = state.submitEnabled,
        onEnvironmentSelected = DevMenuEnvironmentSelected(model),
        onCancelClicked = onClose,
        onSubmitClicked = {
            model.submit()
            onClose()
        },
        onRecordError = { message, error -> errorLogger.recordError(message, error) },
        competitions = state.competitions ?: emptyList(),
        activeCompetition = state.activeCompetition,
        onUpdateActiveCompetition = DevMenuCompetitionSelected(model),
        userId = state.userId ?: "",
        userIdUpdateText = state.userIdUpdateText,
        onUserIdTextChanged = DevMenuTextChanged(model),
    )
}

@Composable
fun Content(
    environment: Environment,
    environments: List<Environment>,
    submitEnabled: Boolean,
    onEnvironmentSelected: (Environment) -> Unit,
    onCancelClicked: () -> Unit,
    onSubmitClicked: () -> Unit,
    onRecordError: (String, Throwable) -> Unit,
    competitions: List<Competition>,
    activeCompetition: Competition?,
    onUpdateActiveCompetition: (Competition) -> Unit,
    userId: String,
    userIdUpdateText: String,
    onUserIdTextChanged: (String) -> Unit,
) {
    val context = LocalContext.current
    // Each dropdown's open flag lives here, not in the view model, and resets to closed whenever
    // Content leaves composition.
    val environmentsExpanded = remember { mutableStateOf(false) }
    val competitionsExpanded = remember { mutableStateOf(false) }
    // Scroll comes before padding, so the 18dp padding scrolls with the content. Children are 12dp
    // apart.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Environment")
        Box {
            Text(
                environment.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { environmentsExpanded.value = true }
                    .padding(vertical = 8.dp),
            )
            DropdownMenu(expanded = environmentsExpanded.value, onDismissRequest = { environmentsExpanded.value = false }) {
                // EnvironmentDropdownContent returns a function, which is then called with this
                // menu's column scope as its receiver. It gets the open flag along with the list
                // and the callback.
                EnvironmentDropdownContent(environments, onEnvironmentSelected, environmentsExpanded)(this)
            }
        }
        Text("Active competition")
        Box {
            // With no active competition a dash is shown, and tapping it still opens the list.
            Text(
                activeCompetition?.name ?: "-",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { competitionsExpanded.value = true }
                    .padding(vertical = 8.dp),
            )
            DropdownMenu(expanded = competitionsExpanded.value, onDismissRequest = { competitionsExpanded.value = false }) {
                CompetitionDropdownContent(competitions, onUpdateActiveCompetition, competitionsExpanded)(this)
            }
        }
        Text("User id: $userId")
        // The field shows userIdUpdateText, not userId. Each change goes to the callback, and the
        // text changes only when the state carries the new value back.
        OutlinedTextField(
            value = userIdUpdateText,
            onValueChange = onUserIdTextChanged,
            label = { Text("User id") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Text("Logs")
        Button(onClick = { ThrowTestException() }) { Text("cause crash") }
        Button(onClick = { onRecordError("dev menu", Exception("test recorded error")) }) { Text("record error") }
        // Only a success listener is attached, so if the token request fails, nothing is shown.
        Button(onClick = {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> context.toast(token) }
        }) { Text("Click for FB regis. token") }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            TextButton(onClick = onCancelClicked) { Text("Cancel") }
            // Disabled while submitEnabled is false. Cancel is always enabled.
            Button(onClick = onSubmitClicked, enabled = submitEnabled) { Text("Submit") }
        }
    }
}
