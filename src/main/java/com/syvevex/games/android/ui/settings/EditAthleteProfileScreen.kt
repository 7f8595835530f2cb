/*
 * Builds the athlete profile editing dialog in Compose. EditAthleteProfileScreen gets the model
 * from Koin and starts it when the screen enters composition. It stops the model when the screen
 * leaves, and renders Content only once the view state holds a Success result. Content wraps a
 * scrolling column in a modal bottom sheet layout: a cover and avatar header, the model's sections
 * in order, then the benchmark block. Image, field and score edits go through
 * DialogViewModel.clientAction to the model. Height and weight editors open in one shared sheet,
 * whose content lives in a state variable that showBottomSheet fills before showing and hideSheet
 * resets after hiding.
 */
package com.syvevex.games.android.ui.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.settings.components.ClickToModifyField
import com.syvevex.games.android.ui.settings.components.CompetitorInfoModal
import com.syvevex.games.android.ui.settings.components.NonEditableField
import com.syvevex.games.android.ui.settings.components.SettingSection
import com.syvevex.games.android.ui.settings.profile.EditUserHeight
import com.syvevex.games.android.ui.settings.profile.EditUserWeight
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.CFSwitch
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.DialogScreenLayout
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.LinkButton
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingSectionViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlinx.coroutines.launch
import org.koin.compose.getKoin
import org.koin.compose.koinInject

/**
 * The header's 241 dp is the 211 dp cover plus the cover column's 30 dp bottom padding. A 112 dp
 * avatar pinned to the header bottom therefore spans 129 to 241 dp and overlaps the cover's last
 * 82 dp.
 */
private val HEADER_HEIGHT = 241.dp
private val HEIGHT_COVER = 211.dp
/**
 * SIZE_PROFILE is the clipped avatar circle; SIZE_PROFILE_WITH_STROKE is the width of the column
 * that holds it.
 */
private val SIZE_PROFILE = 112.dp
private val SIZE_PROFILE_WITH_STROKE = 120.dp
/**
 * Used both as the content column's horizontal padding and as the avatar's start inset, so the
 * avatar lines up with the section text.
 */
private val PADDING_START = 16.dp

@Composable
fun EditAthleteProfileScreen(viewModel: UserViewModel) {
    // Both flows are collected as state, so every emission of the view state or the interactive
    // state recomposes this screen.
    val model: EditAthleteProfileViewModel = koinInject()
    val viewState by model.viewState.collectAsState()
    val interactionState by model.interactiveState.collectAsState()
    // The controller can be null, so every use of it is a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The Koin container is handed to the model when the user edits scores.
    val koin = getKoin()
    // Coroutines launched here are tied to this composition, so a switch call still running is
    // cancelled when the screen leaves.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the effect loads the profile once on entry and its onDispose runs once when
    // the screen leaves composition, which is where the model releases its work.
    DisposableEffect(Unit) {
        model.initialize()
        onDispose {
            model.onDestroy()
        }
    }

    // The dialog model closes the screen and, through clientAction, hands a client to each of the
    // model's edit methods.
    val dialogModel: DialogViewModel = koinInject()
    val scrollState = rememberScrollState()
    val strings = LocalStrings.current

    // Remembered with no keys, the state is built once, so the title and close action captured
    // here come from the first composition only.
    val screenState = remember {
        DialogScreenState(
            strings[LocalizedStringKey.SETTING_EDIT_ATHLETE_PROFILE],
            {
                // The keyboard is hidden before dismissing so it does not stay open over whatever
                // lies behind the dialog.
                keyboardController?.hide()
                dialogModel.dismiss()
            },
            null,
            null
        )
    }

    // Cover and avatar edits also receive the UserViewModel passed to this screen; generic field
    // edits receive only the clicked item.
    val onCoverEdit: () -> Unit = {
        dialogModel.clientAction { client ->
            model.onCoverImageEdit(client, viewModel)
        }
    }

    val onAvatarEdit: () -> Unit = {
        dialogModel.clientAction { client ->
            model.onProfileImageEdit(client, viewModel)
        }
    }

    // Receives the clicked SettingItemViewModel.Text row from SectionContent, typed as Any.
    val onEditClicked: (Any) -> Unit = { any ->
        dialogModel.clientAction { client ->
            model.onEditFile(any, client)
        }
    }

    // Also reached from the benchmark block's edit-scores link, which Content wires in as
    // onExpandedChanged.
    val onEditScores: () -> Unit = {
        dialogModel.clientAction { client ->
            model.onEditScores(koin, client)
        }
    }

    // The lambda is rebuilt on each recomposition, so it passes the interactive state most
    // recently collected rather than a stale one.
    val onPublicSwitch: () -> Unit = {
        scope.launch {
            model.onPublicSwitch(interactionState)
        }
    }

    DialogScreenLayout(
        state = screenState,
        content = {
            val viewStateValue = (viewState.ui as? UiState.Success)?.result
            if (viewStateValue is EditAthleteProfileViewModel.Success) {
                // Drawn only when ui is UiState.Success holding an
                // EditAthleteProfileViewModel.Success; in every other state the dialog frame shows
                // with an empty body.
                Content(
                    viewModel = model,
                    success = viewStateValue,
                    benchmarksPublic = interactionState.showBenchmarks,
                    scrollState = scrollState,
                    onCoverEdit = onCoverEdit,
                    onAvatarEdit = onAvatarEdit,
                    onEditClicked = onEditClicked,
                    onEditScores = onEditScores,
                    onPublicSwitch = onPublicSwitch
                )
            }
        }
    )
}

/**
 * Owns the modal bottom sheet shared by all sections. The experimental opt-in covers the Material
 * bottom sheet API used here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Content(
    viewModel: EditAthleteProfileViewModel,
    success: EditAthleteProfileViewModel.Success,
    benchmarksPublic: Boolean,
    scrollState: ScrollState,
    onCoverEdit: () -> Unit,
    onAvatarEdit: () -> Unit,
    onEditClicked: (Any) -> Unit,
    onEditScores: () -> Unit,
    onPublicSwitch: () -> Unit
) {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    // The model's sections, rendered in list order.
    val awards = success.sections
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Holds whatever the sheet shows. It starts as a 1 dp spacer, and hideSheet resets it to one,
    // so the sheet always has content with a non-zero height.
    var bottomSheetContent by remember {
        mutableStateOf<@Composable ColumnScope.() -> Unit>({ Spacer(modifier = Modifier.height(1.dp)) })
    }
    // Starts hidden; only showBottomSheet opens it.
    val sheetState: ModalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The sheet opens with the content passed in.
    val showBottomSheet: (@Composable ColumnScope.() -> Unit) -> Unit = { content ->
        bottomSheetContent = content
        keyboardController?.hide()
        coroutineScope.launch {
            // The content is swapped synchronously before the show animation is launched, so the
            // sheet opens already holding the new editor.
            sheetState.show()
        }
    }

    val hideSheet: () -> Unit = {
        keyboardController?.hide()
        coroutineScope.launch {
            // The content is reset only after hide() returns, so the sheet does not go blank while
            // it slides away; if the coroutine is cancelled first, the reset is skipped.
            sheetState.hide()
            bottomSheetContent = { Spacer(modifier = Modifier.height(1.dp)) }
        }
    }

    // sheetContent reads the state on each composition, so assigning bottomSheetContent changes
    // what the sheet draws.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = { bottomSheetContent() },
        sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
            ) {
                // The header shows only the images the user actually has; see Header.
                Header(
                    success.user,
                    onCoverEdit = onCoverEdit,
                    onAvatarEdit = onAvatarEdit
                )

                Column(modifier = Modifier.padding(horizontal = PADDING_START)) {
                    CFText(
                        strings[LocalizedStringKey.EDIT_ATHLETE_CHANGE_TAKE_EFFECT_MESSAGE],
                        OldTypography.Body.S(colors.grey7),
                    )
                    // Sections keep the model's order; the levels get their own strip, every other
                    // section its rows, with the competitor info behind the section's info icon.
                    awards.forEach { section ->
                        Spacer(modifier = Modifier.height(28.dp))
                        if (section.type == SettingSectionViewModel.SettingSectionType.LEVEL) {
                            // A level section's info tap only closes the sheet, and only when the
                            // section has info.
                            LevelContainer(section.title, section.items, section.hasInfo) { hideSheet() }
                        } else {
                            SettingSection(
                                title = section.title.uppercase(),
                                infoIcon = section.hasInfo,
                                content = { SectionContent(section, onEditClicked, viewModel, hideSheet, showBottomSheet) },
                                onInfoClick = {
                                    hideSheet()
                                    if (section.type == SettingSectionViewModel.SettingSectionType.COMPETITOR_INFO) {
                                        // For any other section type with an info icon, the tap
                                        // just closes the sheet.
                                        showBottomSheet { CompetitorInfoModal(viewModel, hideSheet) }
                                    }
                                },
                            )
                        }
                    }
                    // One switch shows or hides all the benchmarks on the public profile.
                    BenchmarkSection(
                        benchmarks = success.benchmark,
                        benchmarksExpanded = benchmarksPublic,
                        onExpandedChanged = onEditScores,
                        onPublicSwitch = onPublicSwitch
                    )
                }

                // Leaves 66 dp of scrollable space after the benchmark block.
                VerticalSpacer(height = 66.dp)
            }
        }
    )
}

/**
 * Each image and its edit button appear only when the user's URL is non-null. Without a cover, the
 * header still reserves its full 241 dp.
 */
@Composable
fun Header(
    user: User,
    onCoverEdit: () -> Unit,
    onAvatarEdit: () -> Unit
) {
    val coverImageUrl = user.coverImageUrl
    val profileImageUrl = user.profileImageUrl

    Box(Modifier
        .fillMaxWidth()
        .height(HEADER_HEIGHT)) {
        if (coverImageUrl != null) {
            CoverImage(coverImageUrl, onCoverEdit)
        }

        if (profileImageUrl != null) {
            AvatarImage(profileImageUrl, onAvatarEdit)
        }
    }
}

/**
 * Crops the cover to the full width and 211 dp height. The edit button is drawn after the image in
 * the same Box, so it sits on top, 16 dp in from the top-right corner.
 */
@Composable
fun CoverImage(
    imageUrl: String,
    onEdit: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 30.dp)
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(HEIGHT_COVER),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .align(Alignment.TopEnd)
            ) {
                EditIcon(onEditClicked = { onEdit() })
            }
        }
    }
}

@Composable
fun AvatarImage(
    imageUrl: String,
    onEdit: () -> Unit
) {
    val colors = LocalColors.current

    // Filling the header's height with bottom arrangement pushes the avatar down to the header's
    // lower edge, across the bottom of the cover.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(SIZE_PROFILE_WITH_STROKE)
            .padding(start = PADDING_START),
        verticalArrangement = Arrangement.Bottom
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // The border is applied after the clip, so the 4 dp white ring follows the circle's
            // edge.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(SIZE_PROFILE)
                    .clip(CircleShape)
                    .border(4.dp, colors.white, CircleShape),
                contentScale = ContentScale.Crop
            )

            // Drawn after the image in the same Box, so the edit button overlaps the avatar's
            // top-right area with a 4 dp inset.
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 4.dp)
            ) {
                EditIcon(onEditClicked = { onEdit() })
            }
        }
    }
}

@Composable
fun EditIcon(onEditClicked: () -> Unit) {
    // The clip comes before the background, so the white fill given a rectangle shape still shows
    // as a 32 dp circle around the 17 dp pencil.
    Box(modifier = Modifier
        .size(32.dp)
        .clip(CircleShape)
        .background(LocalColors.current.white, shape = RectangleShape)
        .clickable {
            onEditClicked()
        }
    ) {
        Icon(
            modifier = Modifier
                .align(Alignment.Center)
                .size(17.dp),
            painter = painterResource(id = R.drawable.ic_pencil),
            contentDescription = null
        )
    }
}

/**
 * Lists the user's benchmarks as read-only rows under a header. The header holds the edit-scores
 * link on the left 65 percent and the public switch on the right 35 percent.
 */
@Composable
fun BenchmarkSection(
    benchmarks: List<Benchmark>,
    benchmarksExpanded: Boolean,
    onExpandedChanged: () -> Unit,
    onPublicSwitch: () -> Unit
) {
    val appColors = LocalColors.current
    val strings = LocalStrings.current
    // Shown for any benchmark whose value is null or empty.
    val benchmarkPlaceholder = "-"

    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(28.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(fraction = 0.65f)
            ) {
                CFText(
                    text = strings[LocalizedStringKey.ATHLETE_BENCHMARKS].uppercase(),
                    style = Typography.Header.S(appColors.black)
                )

                LinkButton(
                    text = strings[LocalizedStringKey.EDIT_ATHLETE_PROFILE_EDIT_YOUR_SCORES],
                    style = ButtonStyle.Secondary.Black(),
                    size = ButtonSize.Small,
                    icon = painterResource(id = R.drawable.ic_chevron_right),
                    contentPadding = PaddingValues(0.dp),
                    onClick = { onExpandedChanged() }
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth(fraction = 0.35f),
                horizontalAlignment = Alignment.End
            ) {
                // The switch is given benchmarksExpanded, which comes from the model's interactive
                // state. Taps are only forwarded to onPublicSwitch, so what the switch shows
                // changes only when the model emits a new state.
                CFSwitch(benchmarksExpanded, 40.dp, 24.dp, 0.dp, 0.dp) { onPublicSwitch() }

                VerticalSpacer(height = 8.dp)

                CFText(
                    text = strings[LocalizedStringKey.EDIT_ATHLETE_PROFILE_ALL_PUBLIC],
                    style = Typography.Body.S(appColors.grey7),
                    textAlign = TextAlign.Center
                )
            }
        }

        VerticalSpacer(height = 12.dp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
        ) {
            // Each benchmark is shown by its measure: time, weight or reps.
            benchmarks.map {
                // Any type other than "time" or "weight", including an unknown or null one, is
                // shown as reps.
                when (it.type) {
                    "time" -> UserBenchmarkItemViewModel.Text.Time(it)
                    "weight" -> UserBenchmarkItemViewModel.Text.Weight(it)
                    else -> UserBenchmarkItemViewModel.Text.Reps(it)
                }
            }.forEachIndexed { index, it ->
                if (index > 0) {
                    Divider(
                        modifier = Modifier.height(1.dp),
                        color = appColors.grey100
                    )
                }

                if (it is UserBenchmarkItemViewModel.Text.Benchmark) {
                    // For example, a time value of 4:30 shows as 4:30 followed by the localized
                    // minutes label. Weight and reps use displayValue as given.
                    val value = if (it.value.isNullOrEmpty()) {
                        benchmarkPlaceholder
                    } else if (it is UserBenchmarkItemViewModel.Text.Time) {
                        it.value + " " + strings[LocalizedStringKey.BENCHMARK_MEASURE_MIN]
                    } else {
                        it.displayValue.toString()
                    }

                    // Benchmark rows are never editable here, so the click is a no-op; scores are
                    // changed through the link above.
                    FieldItem(isEditable = false, title = it.title, value = value, onClick = {})
                }
            }
        }
    }
}

/**
 * Picks the clickable field when the row is editable and the plain field otherwise. onClick is
 * used only in the editable branch.
 */
@Composable
fun FieldItem(
    isEditable: Boolean,
    title: String,
    value: String,
    onClick: () -> Unit
) {
    if (isEditable) {
        ClickToModifyField(0, title, value) { onClick() }
    } else {
        NonEditableField(0, title, value)
    }
}

/**
 * Draws a level section as one strip of level cells. expanded is the section's info flag: it shows
 * the info icon and is the only case in which an info tap calls onExpanded.
 */
@Composable
fun LevelContainer(
    title: String,
    content: List<SettingItemViewModel>,
    expanded: Boolean,
    onExpanded: () -> Unit
) {
    val colors = LocalColors.current
    val context = LocalContext.current
    val resources = context.resources

    SettingSection(
        title = title.uppercase(),
        infoIcon = expanded,
        content = {
            // One white strip with a cell per level, side by side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.white, RectangleShape)
                    .height(110.dp)
            ) {
                // Only Level items become cells. Each cell gets weight 0.5, so equal weights split
                // the row evenly: two levels take half each, three take a third each.
                content.filterIsInstance<SettingItemViewModel.Level>().forEachIndexed { index, item ->
                    // A separator between adjacent levels.
                    if (index > 0) {
                        Spacer(modifier = Modifier.fillMaxHeight().width(1.dp).background(colors.grey100, RectangleShape))
                    }
                    Row(
                        modifier = Modifier.weight(0.5f).padding(horizontal = 20.dp),
                        horizontalArrangement = if (content.size > 1) Arrangement.Center else Arrangement.Start
                    ) {
                        // Level images are referenced by drawable resource name
                        Level(
                            title = item.title ?: "",
                            imageRes = resources.getIdentifier("ic_level_${item.level}", "drawable", context.packageName)
                        )
                    }
                }
            }
        },
        onInfoClick = {
            if (expanded) {
                onExpanded()
            }
        }
    )
}

/**
 * Stacks the title, centered, above a 54 by 58 dp badge image, with 16 dp of top padding and 8 dp
 * between them.
 */
@Composable
fun Level(
    title: String,
    @DrawableRes imageRes: Int
) {
    val colors = LocalColors.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxHeight()
            .padding(top = 16.dp)
    ) {
        CFText(
            text = title,
            style = OldTypography.Overline.XXS(colors.grey7),
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center
        )

        VerticalSpacer(height = 8.dp)

        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier
                .size(width = 54.dp, height = 58.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * The rows of one section, with a divider between rows. The bio opens its editor through
 * [onClickField]; height and weight open their editor in the bottom sheet.
 */
@Composable
fun SectionContent(
    section: SettingSectionViewModel,
    onClickField: (Any) -> Unit,
    viewModel: EditAthleteProfileViewModel,
    hideSheet: () -> Unit,
    showSheet: (@Composable ColumnScope.() -> Unit) -> Unit
) {
    val colors = LocalColors.current
    // A divider goes before every row except the first. A null value shows as "-", and a row's
    // canEdit decides whether it can be clicked at all.
    section.items.forEachIndexed { index, item ->
        if (index > 0) {
            Divider(color = colors.grey100, modifier = Modifier.height(1.dp))
        }
        // Order matters: Weight and Height are Text subtypes and must be matched before the
        // general Text branch. Items that are not Text render nothing.
        when (item) {
            is SettingItemViewModel.Text.Weight -> FieldItem(item.canEdit, item.title, item.value ?: "-") {
                // The sheet editors are given hideSheet so they can close the sheet themselves
                // when done.
                showSheet { EditUserWeight(viewModel, item, hideSheet) }
            }
            is SettingItemViewModel.Text.Height -> FieldItem(item.canEdit, item.title, item.value ?: "-") {
                showSheet { EditUserHeight(viewModel, item, hideSheet) }
            }
            is SettingItemViewModel.Text -> FieldItem(item.canEdit, item.title, item.value ?: "-") { onClickField(item) }
            else -> Unit
        }
    }
}
