/*
 * Renders the notification settings screen: it loads a list of attribute and subscription pairs
 * from NotificationViewModel and shows each one as a switch row, saving each toggle back through
 * the model. NotificationsScreen collects the view state and tracks whether the system allows this
 * app's notifications, reading that on each recomposition and again on every ON_RESUME. It passes
 * plain values and callbacks into Content. Content shows a prompt to open app settings when
 * notifications are off, then the Item rows. A toggle launches updateNotificationStatus, which
 * sets isSaving around the model call and raises the alert flag on failure; Content turns these
 * into a spinner and SaveErrorAlert.
 */
package com.syvevex.games.android.ui.settings

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFSwitch
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.DialogScreenLayout
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.ErrorLayout
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.SaveErrorAlert
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.Border
import com.syvevex.games.android.util.border
import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.notification.NotificationViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import kotlin.jvm.internal.Ref

/**
 * Shared clip shapes that Item applies to the first and last rows, so the stacked rows read as one
 * card with rounded top and bottom corners.
 */
val clipTopModifier = Modifier.clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
val clipBottomModifier = Modifier.clip(RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))

// Position flags passed to Item
private const val ITEM_FIRST = 0x1
/**
 * Each flag uses its own bit, so they combine with or and are tested with and; a single-row list
 * gets ITEM_FIRST or ITEM_LAST = 0x11 and no divider.
 */
private const val ITEM_LAST = 0x10
private const val ITEM_HAS_DIVIDER = 0x100

@Composable
fun NotificationsScreen() {
    // Both view models come from Koin, so this screen holds no references to them beyond
    // composition.
    val model = koinInject<NotificationViewModel>()
    val dialogModel = koinInject<DialogViewModel>()
    // Collecting as state recomposes the screen whenever viewState emits, which is how Loading,
    // Success and Error swap below.
    val uiState by model.viewState.collectAsState()
    val savingScope = rememberCoroutineScope()
    val strings = LocalStrings.current

    // These flags are remembered, so they survive recomposition but reset when the screen leaves
    // composition; updateNotificationStatus writes isSaving and showAlert from a coroutine.
    val isSaving = remember { mutableStateOf(false) }
    val showAlert = remember { mutableStateOf(false) }
    val appNotificationsEnabled = remember { mutableStateOf(false) }
    // The cast requires the hosting activity to be MainActivity; any other host, or none, makes it
    // fail.
    val activity = LocalActivity.current as MainActivity

    // The holder is built again on each composition and filled at the Success branch, so a save
    // launched from a row reads its index in the list that this composition displayed.
    val notificationAttributes = Ref.ObjectRef<List<AttributeStatusPair>>().apply {
        element = arrayListOf()
    }

    val context = LocalContext.current
    // Reading the permission here means every recomposition picks up the current system setting,
    // not only the resume events below.
    appNotificationsEnabled.value = NotificationManagerCompat.from(context).areNotificationsEnabled()
    // Keyed on Unit, the observer is added once per entry into composition and removed on dispose,
    // so it does not outlive the screen.
    DisposableEffect(Unit) {
        // Re-check the system notification permission whenever the screen resumes
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Writing the state on resume recomposes the screen after the user returns from
                // system settings, which hides the prompt and overlays if notifications were
                // turned on.
                appNotificationsEnabled.value =
                    NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }
        activity.lifecycle.addObserver(observer)
        onDispose {
            activity.lifecycle.removeObserver(observer)
        }
    }

    DialogScreenLayout(
        state = DialogScreenState(
            title = strings[LocalizedStringKey.SETTING_NOTIFICATIONS],
            onClickLeftIcon = { dialogModel.dismiss() },
        )
    ) {
        // Content
        Box(modifier = Modifier.fillMaxSize()) {
            // Exactly one branch renders; Loading shows only a centred spinner, so no rows and no
            // save callbacks exist until Success.
            when (val ui = uiState.ui) {
                is UiState.Loading -> {
                    LoadingSpinner(false, Modifier.align(Alignment.Center))
                }

                is UiState.Success -> {
                    // The cast assumes the model's success payload is
                    // NotificationViewModel.Success; any other type throws here during
                    // composition.
                    val result = ui.result as NotificationViewModel.Success
                    notificationAttributes.element = result.notificationAttributes
                    Content(
                        notificationEnabled = appNotificationsEnabled.value,
                        notificationAttributes = result.notificationAttributes,
                        onUpdateNotificationStatus = { index ->
                            savingScope.launch {
                                // The save runs in the composition's coroutine scope, so it is
                                // cancelled if the screen leaves composition before the model call
                                // returns.
                                updateNotificationStatus(
                                    model,
                                    notificationAttributes,
                                    index,
                                    isSaving,
                                    showAlert
                                )
                            }
                        },
                        isSaving = isSaving.value,
                        showErrorAlert = showAlert.value,
                        activity = activity,
                        onDismissErrorAlert = { showAlert.value = false }
                    )
                }

                is UiState.Error -> {
                    // As with Success, the error payload is cast to the view model's own Error
                    // type before its error is passed to ErrorLayout.
                    ErrorLayout((ui.error as NotificationViewModel.Error).error, LocalColors.current.white, null)
                }
            }
        }
    }
}

/**
 * Sets isSaving before the suspend call so Content shows the spinner while the model saves. The
 * index must be inside the current list, or the lookup throws. Only a false result raises the
 * alert. A true result leaves showSaveError as it was, so an earlier alert stays until dismissed.
 */
private suspend fun updateNotificationStatus(
    model: NotificationViewModel,
    notificationAttributes: Ref.ObjectRef<List<AttributeStatusPair>>,
    index: Int,
    isSaving: MutableState<Boolean>,
    showSaveError: MutableState<Boolean>,
) {
    isSaving.value = true
    val attribute = notificationAttributes.element[index]
    val success = model.updateNotificationStatus(attribute)
    // Cleared whatever the result, so the spinner goes away before the alert is shown.
    isSaving.value = false
    if (!success) {
        showSaveError.value = true
    }
}

@Composable
fun Content(
    notificationEnabled: Boolean,
    notificationAttributes: List<AttributeStatusPair>,
    onUpdateNotificationStatus: (Int) -> Unit,
    isSaving: Boolean,
    showErrorAlert: Boolean,
    activity: MainActivity,
    onDismissErrorAlert: () -> Unit
) {
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.grey100)
            .padding(18.dp) // Outer padding around the list
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The permission prompt sits above the rows, and the rows are still listed but covered
            // by Item's overlay.
            if (!notificationEnabled) {
                Declined {
                    // This is the system's application settings action, opened from the activity,
                    // so the user leaves the app and ON_RESUME re-checks permission on return.
                    activity.startActivity(Intent("android.settings.APPLICATION_SETTINGS"))
                }
            }
            // For three rows the flags are 0x101 for index 0 (first plus divider), 0x100 for index
            // 1 and 0x10 for index 2 (last, no divider).
            notificationAttributes.forEachIndexed { index: Int, attr: AttributeStatusPair ->
                var flags = if (index == 0) ITEM_FIRST else 0
                if (index == notificationAttributes.lastIndex) {
                    flags = flags or ITEM_LAST
                }
                if (index < notificationAttributes.lastIndex) {
                    flags = flags or ITEM_HAS_DIVIDER
                }
                Item(
                    pair = attr,
                    flags = flags,
                    notificationEnabled = notificationEnabled,
                    onToggle = { onUpdateNotificationStatus(index) },
                )
            }
        }
        // Drawn after the Column inside the same Box, so the spinner sits on top of the rows.
        if (isSaving) {
            LoadingSpinner(false, Modifier.align(Alignment.Center))
        }
        if (showErrorAlert) {
            SaveErrorAlert(onDismiss = onDismissErrorAlert)
        }
    }
}

@Composable
fun Declined(onOpenSettings: () -> Unit) {
    val strings = LocalStrings.current
    val colors = LocalColors.current

    Column(
        modifier = Modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(15.dp)
        CFText(
            text = strings[LocalizedStringKey.SETTING_NOTIFICATION_NEED_PERMISSION],
            style = OldTypography.Body.M(colors.offBlack),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(18.dp)
        ButtonView(
            text = strings[LocalizedStringKey.SETTING_NOTIFICATION_NEED_PERMISSION_CTA],
            onClick = onOpenSettings,
            size = ButtonSize.Small,
            style = ButtonStyle.Secondary.Black(),
            leadingIcon = painterResource(id = R.drawable.ic_chevron_right)
        )
        VerticalSpacer(32.dp)
    }
}

@Composable
fun Item(
    pair: AttributeStatusPair,
    flags: Int,
    notificationEnabled: Boolean,
    onToggle: () -> Unit
) {
    val colors = LocalColors.current
    val interactionSource = remember { MutableInteractionSource() }

    val attr = pair.attribute

    // Decodes the three bits Content packed for this row.
    val isFirst = (flags and ITEM_FIRST) == ITEM_FIRST
    val isLast = (flags and ITEM_LAST) == ITEM_LAST
    val hasDivider = (flags and ITEM_HAS_DIVIDER) == ITEM_HAS_DIVIDER
    // First is tested before last, so a single-row list with flags 0x11 gets only the top
    // rounding.
    val clipModifier = when {
        isFirst -> clipTopModifier
        isLast -> clipBottomModifier
        else -> Modifier
    }
    // The divider is a bottom border at 10% black, drawn only on rows that are not last.
    val borderModifier = if (hasDivider) {
        Modifier.border(bottomBorder = Border(1.dp, colors.black.copy(alpha = 0.1f)))
    } else {
        Modifier
    }

    // Clip comes before background so the white fill takes the rounded corners, and padding comes
    // last so it insets only the content.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .then(clipModifier)
            .background(colors.white)
            .then(borderModifier)
            .padding(16.dp)
    ) {
        // Min intrinsic height gives the row the height of its taller child, which lets the switch
        // column's fillMaxHeight centre the switch against the text block.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(IntrinsicSize.Min)
        ) {
            //Text block
            Column(
                modifier = Modifier.weight(0.8f)
            ) {
                CFText(
                    attr.title,
                    style = OldTypography.Body.MBold(colors.black),
                )
                // The description line is shown only when the attribute has one.
                attr.description?.let { desc ->
                    CFText(
                        desc,
                        style = OldTypography.Body.S(colors.grey7),
                    )
                }
            }
            //Switch
            Column(
                modifier = Modifier
                    .weight(1f - 0.8f)
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The new checked value is ignored. onToggle only sends this row's index, and
                    // the shown state is read from pair.isSubscribed, so it follows the model's
                    // list.
                    CFSwitch(
                        checked = pair.isSubscribed,
                        onCheckedChange = { onToggle() },
                        trackWidth = 40.dp,
                        thumbDiameter = 24.dp,
                    )
                }
            }
        }
        // The overlay is the Box's last child, sized to the whole padded row, so it draws over the
        // content. Its empty clickable with no indication takes taps without a ripple, so the
        // switch under it cannot be toggled.
        if (!notificationEnabled) {
            // Overlay a grey-out box and capture clicks
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(colors.white.copy(alpha = 0.5f))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // Consume click listener
                    }
            )
        }
    }
}
