/*
 * Renders the settings drawer for a signed-in user: a header with cover image, avatar, name and
 * athlete-profile button, then a scrolling list of setting sections and an app version line.
 * SettingsDrawer gets the view models from Koin, builds the callbacks, and passes them down
 * through Content to Header, Section and SectionItem, which only render and invoke them. User data
 * arrives through viewState, while sections come from SettingViewModel's collected state, which is
 * loaded once when the drawer first composes. Logout runs through one closeDrawer lambda that ends
 * the session, closes the drawer and clears the user model, in that order.
 */
package com.syvevex.games.android.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.dev_menu.DevMenuScreen
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.InlineCMSWebView
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalErrorLogger
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.SettingSection
import com.syvevex.mobile.consumer.common.data.models.SettingSectionContentRow
import com.syvevex.mobile.consumer.common.data.models.SettingSectionContentType
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.ui.auth.AuthViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.SettingViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Sizes in dp, kept as Float and turned into Dp with .dp where used; HEIGHT_COVER also sets the
 * gradient end in pixels.
 */
private const val HEIGHT_COVER = 260f
private const val SIZE_PROFILE = 64f
private const val PADDING_START = 24f
private const val PADDING_END = 16f

@Composable
fun SettingsDrawer(
    model: UserViewModel,
    onCloseDrawer: () -> Unit,
    viewState: UiState,
    drawerState: DrawerState
) {
    // The cast requires the host activity to be MainActivity, and any other host throws
    // ClassCastException here. The activity and the logger are handed to the dialog model with
    // every row action.
    val activity = LocalActivity.current as MainActivity
    val logger = LocalErrorLogger.current
    val scope = rememberCoroutineScope()
    val settingModel = koinInject<SettingViewModel>()
    val authModel = koinInject<AuthViewModel>()
    val dialogModel = koinInject<DialogViewModel>()
    // collectAsState makes each new settings state recompose the drawer, so the sections list
    // shows whatever SettingViewModel holds until load() updates it.
    val settingsState = settingModel.viewState.collectAsState()
    val scrollState = rememberScrollState()

    // Profile requests go through the dialog model together with the user model, instead of being
    // shown inside the drawer.
    val openAthleteProfile: (CompetitionAthlete) -> Unit = { athlete ->
        dialogModel.showAthleteProfile(athlete, model)
    }
    // Keeps the list at the top while the drawer is closed
    scope.launch { if (drawerState.isClosed) scrollState.scrollTo(0) }

    // Tracks a SETTINGS screen event whenever this composes while the drawer's current value is
    // Open.
    if (drawerState.currentValue == DrawerValue.Open) {
        model.trackEvent(AnalyticsUtil.buildScreen(AnalyticsConstants.Screen.SETTINGS, null))
    }

    // Serves as the logout action: it logs out through the auth model, then closes the drawer,
    // then clears the user model.
    val closeDrawer: () -> Unit = {
        authModel.logout()
        onCloseDrawer()
        model.clear()
    }
    // Every row other than logout is delegated unchanged to the dialog model, along with
    // closeDrawer, the setting model, the activity and the logger.
    val handleSectionAction: (SettingSectionContentRow, User) -> Unit = { row, user ->
        dialogModel.handleSettingRow(row, user, model, closeDrawer, settingModel, activity, logger)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Loading centres a spinner, and Error draws nothing in the box. Success expects its
        // result to be a UserViewModel.Success, and any other type makes the cast throw.
        when (val result = viewState) {
            is UiState.Loading -> LoadingSpinner(false, Modifier.align(Alignment.Center))
            is UiState.Error -> Unit
            is UiState.Success -> Content(
                (result.result as UserViewModel.Success).user,
                (result.result as UserViewModel.Success).athlete,
                settingsState.value.sections,
                scrollState,
                openAthleteProfile,
                closeDrawer,
                handleSectionAction
            )
        }
    }

    // Keyed on Unit, so settings load once when the drawer enters composition, not on each
    // recomposition or each time the drawer opens.
    LaunchedEffect(Unit) { settingModel.load() }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Content(
    user: User,
    athlete: CompetitionAthlete,
    sections: List<SettingSection>,
    scrollState: ScrollState,
    openAthleteProfile: (CompetitionAthlete) -> Unit,
    closeDrawer: () -> Unit,
    handleSectionAction: (SettingSectionContentRow, User) -> Unit
) {
    // Fixed 800dp height, with the header outside the scroll region, so only the sections and the
    // version line scroll, within whatever is left of the 800dp below the header.
    Column(
        modifier = Modifier.height(800.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(user, athlete, openAthleteProfile)
        Column(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("settingScrollView")
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sections render in list order, and an empty list leaves only the version line below
            // the header.
            sections.forEach { Section(user, it, handleSectionAction, closeDrawer) }
            AppVersion()
            VerticalSpacer(14.dp)
        }
    }
}

@Composable
fun Header(
    user: User,
    athlete: CompetitionAthlete,
    openAthleteProfile: (CompetitionAthlete) -> Unit
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val imageCover = user.coverImageUrl
    val imageProfile = user.profileImageUrl
    val fullName = "${user.firstName} ${user.lastName}"
    // Converts the cover height to pixels for the gradient end. For example, 260dp at density 2.0
    // gives 520px, so the fade reaches full black exactly at the bottom edge of the cover.
    val heightCoverPx = with(LocalDensity.current) { HEIGHT_COVER.dp.toPx() }
    // With a cover URL, the box takes the 260dp image height and the column is overlaid on its
    // bottom. With no cover, the box shrinks to the column alone.
    Box(Modifier.fillMaxWidth()) {
        imageCover?.let {
            Box(modifier = Modifier.fillMaxWidth().height(HEIGHT_COVER.dp)) {
                AsyncImage(
                    model = imageCover, contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.matchParentSize()
                )
                // The gradient runs from transparent black at the top to opaque black, which
                // darkens the lower part of the image behind the white name text.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(colors.black.copy(alpha = 0.0f), colors.black),
                                endY = heightCoverPx
                            )
                        )
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
                .padding(start = PADDING_START.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no profile URL, both the avatar and its 12dp gap are dropped, so the name moves
            // up.
            imageProfile?.let {
                AsyncImage(
                    model = imageProfile,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(SIZE_PROFILE.dp)
                        .clip(CircleShape)
                )
                VerticalSpacer(12.dp)
            }
            // Name
            CFText(
                text = fullName,
                style = OldTypography.Body.L(colors.white),
            )
            VerticalSpacer(12.dp)
            // Button - My Athlete Profile
            ButtonView(
                text = strings.get(LocalizedStringKey.SETTING_ATHLETE_PROFILE),
                style = ButtonStyle.Secondary.Black(1),
                size = ButtonSize.Small,
                leadingIcon = painterResource(id = R.drawable.ic_right_arrow),
                onClick = { openAthleteProfile(athlete) }
            )
            VerticalSpacer(30.dp)
        }
    }
}

@Composable
fun Section(
    user: User,
    section: SettingSection,
    handleSectionAction: (SettingSectionContentRow, User) -> Unit,
    closeDrawer: () -> Unit
) {
    val colors = LocalColors.current
    val activity = LocalActivity.current as MainActivity
    val title = section.title
    val description = section.description
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(16.dp)
        // Titles are shown upper-cased, and a null title skips the title box along with its
        // padding.
        title?.let {
            Box(modifier = Modifier.padding(start = PADDING_START.dp, top = 12.dp, end = PADDING_END.dp, bottom = 12.dp)) {
                CFText(text = title.uppercase(), style = Typography.Header.S(color = colors.offBlack))
            }
        }
        description?.let {
            Box(modifier = Modifier.padding(start = PADDING_START.dp, top = 12.dp, end = PADDING_END.dp, bottom = 12.dp)) {
                // The description is spliced into a fixed HTML page by replacing the {{CONTENT}}
                // marker as is, so any HTML in the description renders as markup.
                InlineCMSWebView(
                    html = "\n    <!DOCTYPE html>\n    <html lang=\"en\">\n    <head>\n        <meta charset=\"UTF-8\">\n        <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">\n        <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n        <style>\n            @font-face {\n                font-family: \"Inter-Regular\";\n                src: url(\"/fonts/inter_regular.ttf\") format(\"truetype\");\n                font-weight: 400;\n            }\n            @font-face {\n                font-family: \"Inter-Semibold\";\n                src: url(\"/fonts/inter_semibold.ttf\") format(\"truetype\");\n                font-weight: 600;\n            }\n            html, body {\n                font-family: \"Inter-Regular\";\n                margin: 0;\n                padding: 0;\n            }\n            p {\n                margin: 0;\n                padding: 0;\n                text-size: 15px;\n                line-height: 22px;\n                color: #181818;\n            }\n            a {\n                font-family: \"Inter-Semibold\";\n                color: #075DC6;\n            }\n            a:visited, a:hover, a:active {\n                color: #075DC6;\n            }\n        </style>\n    </head>\n    <body>\n        {{CONTENT}}  \n    </body>\n    </html>\n"
                        .replace("{{CONTENT}}", description),
                    client = object : WebViewClient() {
                        // Returning true after handing the URL to ACTION_VIEW keeps the WebView
                        // from loading a tapped link itself, so the page stays put whether or not
                        // an app opened it.
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                            try {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                            } catch (e: ActivityNotFoundException) {
                                // No installed app handles this link; ignore the tap.
                            }
                            return true
                        }
                    }
                )
            }
        }
        // Each row gets the same user and callbacks, and a section with no rows shows only its
        // title, description and divider.
        section.rows.forEach {
            SectionItem(user, it, handleSectionAction, closeDrawer)
        }
        VerticalSpacer(16.dp)
        // A 1dp divider at 10% black closes every section, including the last one before the
        // version line.
        Box(
            modifier = Modifier
                .fillMaxWidth().height(1.dp)
                .background(colors.black.copy(alpha = 0.1f), RectangleShape)
        )
    }
}

@Composable
fun SectionItem(
    user: User,
    item: SettingSectionContentRow,
    handleSectionAction: (SettingSectionContentRow, User) -> Unit,
    closeDrawer: () -> Unit
) {
    val colors = LocalColors.current
    // LOGOUT rows are styled red and bold, and a tap on one runs closeDrawer instead of the row
    // handler.
    val isLogout = item.type == SettingSectionContentType.LOGOUT
    val textStyle = if (isLogout) OldTypography.Body.MBold(colors.liveRed) else OldTypography.Body.M(colors.black)
    Box(
        Modifier.fillMaxWidth().clickable {
            // The whole full-width box is the tap target, not just the label or icon.
            if (isLogout) closeDrawer() else handleSectionAction(item, user)
        }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = PADDING_START.dp, top = 14.dp, end = PADDING_END.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading icon per row type, in the declaration order of SettingSectionContentType
            val iconId = when (item.type.ordinal) {
                0 -> R.drawable.ic_settings
                1 -> R.drawable.ic_app_preference
                2 -> R.drawable.ic_settings_notification
                3 -> R.drawable.ic_profile
                4 -> R.drawable.ic_help
                5 -> R.drawable.ic_messages
                6 -> R.drawable.ic_book
                7 -> R.drawable.ic_shield
                8 -> R.drawable.ic_logout
                else -> null
            }
            // Ordinals above 8 map to no drawable, so such a row starts with just the 12dp spacer
            // before the label.
            iconId?.let { id ->
                Icon(
                    painter = painterResource(id = id),
                    tint = if (isLogout) colors.liveRed else colors.offBlack,
                    contentDescription = null
                )
            }
            HorizontalSpacer(12.dp)
            CFText(text = item.label, style = textStyle)
            // Trailing icon: in-app screens get an arrow, external pages a link icon
            val trailingIconId = when (item.type.ordinal) {
                0, 1, 2, 3 -> R.drawable.ic_right_arrow
                4, 5, 6, 7 -> R.drawable.ic_external_link
                else -> null
            }
            trailingIconId?.let { id ->
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    Icon(
                        painter = painterResource(id = id),
                        tint = colors.grey7,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

@Composable
fun AppVersion() {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    // A long press on the version opens the developer menu over the drawer.
    var showDevMenu by remember { mutableStateOf(false) }
    // showDevMenu is remembered locally, so it resets to false whenever AppVersion leaves
    // composition.
    if (showDevMenu) {
        // usePlatformDefaultWidth = false lets the dev menu span the full window width instead of
        // the platform's default dialog width. Both dismissing and the menu's own close clear the
        // flag.
        Dialog(onDismissRequest = { showDevMenu = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            DevMenuScreen(onClose = { showDevMenu = false })
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth().pointerInput(Unit) { detectTapGestures(onLongPress = { showDevMenu = true }) },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = PADDING_START.dp, top = 20.dp, end = PADDING_END.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The label comes from localized strings, while the version number after it is a
            // literal in this text, not read from the package.
            CFText(
                text = "${strings.get(LocalizedStringKey.GENERAL_APP_VERSION)} 4.2.3",
                style = OldTypography.Body.S(colors.grey1)
            )
        }
    }
}
