/*
 * Holds one of two composable bodies, chosen by kind, and each takes a layout scope, a composer
 * and changed flags. Kind 0 draws the athlete detail content inside a BoxWithConstraints scope and
 * starts an effect keyed on the athlete. Kind 1 draws the schedule item detail modal from the
 * stage schedule view state, showing loading, error or success content, and on success logs a
 * screen-view analytics event. Both kinds share the same untyped fields, which each constructor
 * fills with different values, so every read casts the field back to the type its own constructor
 * stored.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.braze.models.`g$$ExternalSyntheticLambda0`
import com.braze.storage.`f0$$ExternalSyntheticOutline0`
import com.syvevex.games.android.managers.ReminderManager
import com.syvevex.games.android.ui.competitions.schedule.CompetitionsScheduleDetailModalKt
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.base.CommonViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import sovran.kotlin.`Store$provide$2`

class AthleteDetailScreenLambda3 : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Picks the branch in invoke: 0 comes from the athlete constructor and 1 from the schedule
     * constructor. invoke treats any value other than 0 as the schedule branch.
     */
    val kind: Int
    val onToggleFollowAthlete: () -> Unit
    val athlete: Any?
    val userFollowsAthlete: Any?
    val groups: Any?
    val onShareClicked: Any?
    val rankType: Any?
    val onToggleRankType: Any?
    val dlrs: Any?
    val scrollState: Any?
    val viewModel: Any?
    val viewStateDelegate: State<*>

    /**
     * Fills the fields for the athlete detail branch, with each field keeping the argument of the
     * same name. viewStateDelegate must hold an AthleteDetailViewModel.ViewState by the time
     * invoke reads it.
     */
    constructor(
        athlete: CompetitionAthlete,
        onToggleFollowAthlete: () -> Unit,
        userFollowsAthlete: Boolean?,
        groups: List<com.syvevex.mobile.consumer.common.data.models.CompetitionDivision>,
        onShareClicked: () -> Unit,
        rankType: RankType,
        onToggleRankType: () -> Unit,
        dlrs: List<com.syvevex.mobile.consumer.common.data.models.CompetitionAthleteDlr>,
        scrollState: ScrollState,
        viewModel: AthleteDetailViewModel,
        viewStateDelegate: MutableState<*>
    ) {
        this.kind = 0
        this.athlete = athlete
        this.onToggleFollowAthlete = onToggleFollowAthlete
        this.userFollowsAthlete = userFollowsAthlete
        this.groups = groups
        this.onShareClicked = onShareClicked
        this.rankType = rankType
        this.onToggleRankType = onToggleRankType
        this.dlrs = dlrs
        this.scrollState = scrollState
        this.viewModel = viewModel
        this.viewStateDelegate = viewStateDelegate
    }

    /**
     * Fills the fields for the schedule modal branch by reusing the athlete-named slots: athlete
     * holds onItemClick, onShareClicked holds the reminder state, onToggleRankType the stage view
     * model, userFollowsAthlete the reminder manager, groups the localized strings, dlrs the
     * context, rankType onItemAction, scrollState the schedule view model, viewModel the view
     * state and viewStateDelegate the interactive state.
     */
    constructor(
        onDismiss: () -> Unit,
        onItemClick: Function1<*, *>,
        reminderState: MutableState<*>,
        stageViewModel: StageViewModel,
        reminderManager: ReminderManager,
        localizedString: LocalizedString,
        context: Context,
        onItemAction: Function2<*, *, *>,
        scheduleViewModel: StageScheduleDetailViewModel,
        viewState: MutableState<*>,
        interactiveState: MutableState<*>
    ) {
        this.kind = 1
        this.onToggleFollowAthlete = onDismiss
        this.athlete = onItemClick
        this.onShareClicked = reminderState
        this.onToggleRankType = stageViewModel
        this.userFollowsAthlete = reminderManager
        this.groups = localizedString
        this.dlrs = context
        this.rankType = onItemAction
        this.scrollState = scheduleViewModel
        this.viewModel = viewState
        this.viewStateDelegate = interactiveState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = obj as BoxWithConstraintsScopeImpl
                val composer = obj2 as ComposerImpl
                var changed = (obj3 as Number).toInt()
                val viewModel = viewModel as AthleteDetailViewModel
                val athlete = athlete as CompetitionAthlete
                // If the caller left the scope's bits (mask 6) at zero, the composer decides them:
                // 4 if the scope differs from last time, 2 if it is the same.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The body is skipped only when the masked flags equal 18 and the composer allows
                // skipping. For example, an incoming 16 with an unchanged scope becomes 18, and 18
                // and 0x13 is 18, so the earlier output is kept.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Sharing is enabled exactly when the current view state carries a share URL.
                    val shareEnabled =
                        (viewStateDelegate.value as AthleteDetailViewModel.ViewState).shareUrl != null
                    // Only the scope's bits are passed on: changed and 0xe keeps bits 1 to 3, so
                    // 0x16 becomes 0x6.
                    AthleteDetailScreenKt.Content(
                        scope,
                        athlete,
                        onToggleFollowAthlete,
                        userFollowsAthlete as Boolean?,
                        groups as List<com.syvevex.mobile.consumer.common.data.models.CompetitionDivision>,
                        athlete.benchmarks,
                        shareEnabled,
                        onShareClicked as () -> Unit,
                        rankType as RankType,
                        onToggleRankType as () -> Unit,
                        dlrs as List<com.syvevex.mobile.consumer.common.data.models.CompetitionAthleteDlr>,
                        scrollState as ScrollState,
                        composer,
                        changed and 0xe
                    )

                    // The effect block is rebuilt only when the view model or the athlete changes.
                    composer.startReplaceGroup(-1633490746)
                    val invalid =
                        composer.changedInstance(viewModel) or composer.changedInstance(athlete)
                    var effect = composer.rememberedValue()
                    // Composer.Empty means nothing has been remembered at this slot yet, as on
                    // first composition. The effect object is therefore built then, and again
                    // whenever the view model or athlete instance changes.
                    if (invalid || effect === Composer.Empty) {
                        effect = `Store$provide$2`(viewModel, athlete, null, 10)
                        composer.updateRememberedValue(effect)
                    }
                    composer.endReplaceGroup()
                    // Keying on the athlete cancels and relaunches the effect when a different
                    // athlete arrives. An unchanged athlete leaves the running effect in place
                    // even if the remembered block was rebuilt.
                    EffectsKt.LaunchedEffect(composer, athlete, effect as Function2<*, *, *>)
                }
                return Unit
            }
            else -> {
                // This is the schedule modal branch. Here viewModel holds a State of the schedule
                // view state, and the flag handling matches the athlete branch.
                val scope = obj as BoxScope
                val composer = obj2 as ComposerImpl
                var changed = (obj3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val ui = ((viewModel as State<*>).value as StageScheduleDetailViewModel.ViewState).ui
                    // Each UI state composes inside its own replace group with a distinct key.
                    // Switching between loading, error and success therefore replaces the old
                    // group's content instead of reusing its slots.
                    if (ui is UiState.Loading) {
                        composer.startReplaceGroup(1203416534)
                        CompetitionsScheduleDetailModalKt.Loading(scope, composer, changed and 0xe)
                        composer.endReplaceGroup()
                    } else if (ui is UiState.Error) {
                        composer.startReplaceGroup(1203417898)
                        CompetitionsScheduleDetailModalKt.Error(
                            scope,
                            (ui.error as StageScheduleDetailViewModel.Error).error,
                            composer,
                            changed and 0xe
                        )
                        composer.endReplaceGroup()
                    } else {
                        // Any UI state other than Loading, Error or Success reaches the throw
                        // built by m_3.
                        if (ui !is UiState.Success) {
                            throw `f0$$ExternalSyntheticOutline0`.m_3(1203415795, composer, false)
                        }
                        composer.startReplaceGroup(-1348651996)
                        val result = ui.result as StageScheduleDetailViewModel.Success
                        val item = result.item
                        // The interactive state is read from viewStateDelegate, which this
                        // branch's constructor filled with interactiveState.
                        val interactiveState =
                            viewStateDelegate.value as StageScheduleDetailViewModel.InteractiveState
                        val onItemClick = athlete as Function1<Any?, Unit>
                        composer.startReplaceGroup(-1224400529)
                        // The reminder toggle callback is rebuilt when the reminder state, stage
                        // view model, reminder manager, localized strings or context change. The
                        // reminder state is compared by equality and the rest by identity.
                        val invalid = composer.changed(onShareClicked as State<*>) or
                            composer.changedInstance(onToggleRankType as StageViewModel) or
                            composer.changedInstance(userFollowsAthlete as ReminderManager) or
                            composer.changedInstance(groups as LocalizedString) or
                            composer.changedInstance(dlrs as Context)
                        val stageViewModel = onToggleRankType as StageViewModel
                        val reminderManager = userFollowsAthlete as ReminderManager
                        val localizedString = groups as LocalizedString
                        val context = dlrs as Context
                        val reminderState = onShareClicked as State<*>
                        var onReminderToggle = composer.rememberedValue()
                        if (invalid || onReminderToggle === Composer.Empty) {
                            onReminderToggle = `g$$ExternalSyntheticLambda0`(
                                stageViewModel,
                                reminderManager,
                                localizedString,
                                context,
                                reminderState,
                                5
                            )
                            composer.updateRememberedValue(onReminderToggle)
                        }
                        composer.endReplaceGroup()
                        val onItemAction = rankType as Function2<Any?, Any?, Unit>
                        // Passing 0 as the changed flags leaves every parameter's change bits
                        // unset.
                        CompetitionsScheduleDetailModalKt.Content(
                            result,
                            interactiveState,
                            onToggleFollowAthlete,
                            onItemClick,
                            onReminderToggle as Function1<Any?, Unit>,
                            onItemAction,
                            composer,
                            0
                        )
                        // In this branch scrollState holds the schedule view model, which is used
                        // here only through CommonViewModel for trackEvent.
                        val scheduleViewModel: CommonViewModel = scrollState as StageScheduleDetailViewModel
                        val lastKnownTab = AnalyticsUtil.lastKnownTab
                        val title = item.title
                        val reminderId = item.reminderId
                        val eventName = AnalyticsConstants.EventName.WORKOUT_DESCRIPTION_CLICKED
                        val map = `f0$$ExternalSyntheticOutline0`.m(null)
                        val screen = AnalyticsConstants.Screen.COMPETITION_WORKOUTS
                        map.put("screen_name", "Schedule Item Detail Modal")
                        map.put("schedule_item_name", title)
                        // The item id is added only when the item has a reminder id, so an item
                        // without one logs only the screen name and item name.
                        if (reminderId != null) {
                            map.put("schedule_item_id", reminderId)
                        }
                        // Sends the map as a Screen View event through the schedule view model.
                        scheduleViewModel.trackEvent(AnalyticsEvent("Screen View", map, true))
                        composer.endReplaceGroup()
                    }
                }
                return Unit
            }
        }
    }

}
