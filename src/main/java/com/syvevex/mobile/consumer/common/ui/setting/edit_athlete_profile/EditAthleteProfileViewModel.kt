/*
 * Backs the edit-athlete-profile settings screen. It loads the signed-in user, their competition
 * athlete record, their levels and their recent competitions, and turns them into setting sections
 * published through the inherited view state. initialize runs loadUser on a background job;
 * loadUser either sets an error state or passes the fetched data to updateToSuccessViewState,
 * which builds the sections and resets the benchmark switch flow. Every save (bio, height,
 * benchmark visibility) goes through updateUserInfo, which reloads the whole profile after a
 * successful update, and a successful image upload reloads it the same way. The dialog openers
 * pass this view model into dialog routes together with the edited item or callback.
 */
package com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile

import android.content.Context
import android.net.Uri
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.AthleteRankType
import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.CommonStateFlow
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.ImperialHeight
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.domain.GetAthleteLevelUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionDashboardURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetDivisionLabelUseCase
import com.syvevex.mobile.consumer.common.domain.GetGenderTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetGenderUseCase
import com.syvevex.mobile.consumer.common.domain.GetRecentCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateUserUseCase
import com.syvevex.mobile.consumer.common.domain.UploadUserImageUseCase
import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey.*
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel.Text
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingSectionViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import com.syvevex.mobile.consumer.tables.Competition

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.Koin
import org.koin.core.component.inject

import kotlin.collections.emptyList

/**
 * The screen starts in Loading and leaves it only when loadUser runs, which happens through
 * initialize, a successful updateUserInfo or a successful image upload.
 */
class EditAthleteProfileViewModel() :
    CommonViewStateViewModel<EditAthleteProfileViewModel.ViewState>(EditAthleteProfileViewModel.ViewState(UiState.Loading())) {
    companion object;

    /**
     * Each dependency uses Koin's lazy `inject` delegate, so it is resolved on first access rather
     * than at construction.
     */
    private val getUserIdUseCase: GetUserIdUseCase by inject<GetUserIdUseCase>()
    private val getUserUseCase: GetUserUseCase by inject<GetUserUseCase>()
    private val getCompetitionAthleteUseCase: GetCompetitionAthleteUseCase by inject<GetCompetitionAthleteUseCase>()
    private val getAthleteLevelUseCase: GetAthleteLevelUseCase by inject<GetAthleteLevelUseCase>()
    private val updateUserUseCase: UpdateUserUseCase by inject<UpdateUserUseCase>()
    private val uploadUserImageUseCae: UploadUserImageUseCase by inject<UploadUserImageUseCase>()
    private val getDivisionLabelUseCase: GetDivisionLabelUseCase by inject<GetDivisionLabelUseCase>()
    val getCompetitionDashboardURLUseCaseURLUseCase: GetCompetitionDashboardURLUseCase by inject<GetCompetitionDashboardURLUseCase>()
    private val getRecentCompetitionsUseCase: GetRecentCompetitionsUseCase by inject<GetRecentCompetitionsUseCase>()
    internal val strings: LocalizedString by inject<LocalizedString>()

    /**
     * Kept so that initialize can cancel a load that is still running before it starts another.
     */
    private var initializeJob: Job? = null
    /**
     * Works the same way for uploads: a new pick cancels the previous upload, and a cancelled
     * upload that has not reached onResult reports nothing.
     */
    var uploadUserImageJob: Job? = null
    data class InteractiveState(val showBenchmarks: Boolean)

    /**
     * Shown (true) until the first successful load copies the user's saved flag into it. It is
     * separate from the view state, so the switch can change without rebuilding the sections.
     */
    private val _interactiveState = MutableStateFlow(InteractiveState(showBenchmarks = true))
    val interactiveState: CommonStateFlow<InteractiveState> = _interactiveState.toCommonStateFlow()

    /**
     * With no user id the screen goes straight to Error. Otherwise the four lookups run one after
     * another, and any result that is not Success becomes null.
     */
    private suspend fun loadUser() {
        val userId = getUserIdUseCase.invoke()
        if (userId == null) {
            _viewState.value = ViewState(UiState.Error(Error(strings.get(ERROR))))
        } else {
            val user = getUser(userId)
            val competitionAthlete =
                (getCompetitionAthleteUseCase.invoke(userId) as? GetCompetitionAthleteUseCase.Result.Success)?.athlete
            val athleteLevel = (getAthleteLevelUseCase.invoke(userId) as? GetAthleteLevelUseCase.Result.Success)?.levels
            // Recent competitions are optional and fall back to an empty list; that only removes
            // the competitor section.
            val recentCompetitions =
                (getRecentCompetitionsUseCase.invoke() as? GetRecentCompetitionsUseCase.Result.Success)?.competitions ?: emptyList()
            // The user, the athlete record and the levels are all required. If any one is missing,
            // the whole screen shows the localized error and no partial profile is shown.
            val data = user != null && competitionAthlete != null && athleteLevel != null
            if (!data) {
                _viewState.value = ViewState(UiState.Error(Error(strings.get(ERROR))))
            } else {
                updateToSuccessViewState(
                    user,
                    competitionAthlete,
                    athleteLevel,
                    recentCompetitions,
                )
            }
        }
    }
    /**
     * Builds the sections in a fixed order: basic info, competitor info (optional), athlete
     * attributes, then levels (optional).
     */
    private fun updateToSuccessViewState(
        user: User,
        competitionAthlete: CompetitionAthlete,
        athleteLevel: List<Level>,
        recentCompetitions: List<Competition>,
    ) {
        val sections = ArrayList<SettingSectionViewModel>()

        // Basic Info Section
        sections.add(
            SettingSectionViewModel(
                SettingSectionViewModel.SettingSectionType.BASIC_INFO,
                strings.get(EDIT_ATHLETE_PROFILE_BASIC_INFO),
                listOf(
                    Text.Bio(
                        user.bio,
                        strings.get(EDIT_ATHLETE_PROFILE_BIO)
                    ),
                ),
                hasInfo = false,
            ),
        )

        // Competitor Info Section (Only Display Info of Latest Year Open Definition)
        val openCompetitionRanks = competitionAthlete.stats?.competitions
            ?.filter { it.competition.type == "open" }

        // Picks the athlete's open-type rank with the highest competition year. It is null when
        // stats or competitions are absent or none is of type "open".
        val latestOpenCompetitionRank = openCompetitionRanks
            ?.maxByOrNull { it.competition.year }

        // Takes the newest open competition from the recent list separately, because its
        // registration end date decides which year still counts as current.
        val latestOpenCompetitionDate = recentCompetitions
            .filter { it.type == "open" }
            .maxByOrNull { it.year }

        var competitorSection: SettingSectionViewModel? = null

        // The competitor section needs a rank, a recent open competition and a known registration
        // end date. If any is missing, the section is left out.
        if (latestOpenCompetitionRank != null && latestOpenCompetitionDate != null) {
            val latestOpenCompetitionYear = latestOpenCompetitionDate.year
            // The current time in milliseconds, as a Double, so it can be compared with the
            // registration end's unixMillis.
            val today = System.currentTimeMillis().toDouble()
            val registrationEndDate = latestOpenCompetitionDate.registration_end_date?.unixMillis
            if (registrationEndDate != null) {
                // While registration is still open, the previous year's open still counts
                val endYear = if (registrationEndDate > today) {
                    latestOpenCompetitionYear - 1
                } else {
                    latestOpenCompetitionYear
                }
                // Worked example: if the newest open competition is year Y and registration is
                // still open, endYear is Y-1, so a rank from Y-1 or Y shows. Once registration has
                // closed, only a rank from Y shows. Any older rank hides the section.
                if (latestOpenCompetitionRank.competition.year >= endYear) {
                    // Each row is non-editable (false). The gender row is null when the
                    // gender-type lookup returns null. The region row comes from the REGION-type
                    // rank of the latest open rank and is null when there is none.
                    competitorSection = SettingSectionViewModel(
                        SettingSectionViewModel.SettingSectionType.COMPETITOR_INFO,
                        strings.get(EDIT_ATHLETE_PROFILE_COMPETITOR_INFO),
                        items = listOf(
                            Text(strings.get(EDIT_ATHLETE_PROFILE_COMPETITION_YEAR),
                                latestOpenCompetitionRank.competition.year.toString(), false),
                            Text(strings.get(EDIT_ATHLETE_PROFILE_COMPETITION_NAME),
                                competitionAthlete.competitorName, false),
                            Text(strings.get(EDIT_ATHLETE_PROFILE_DIVISION),
                                competitionAthlete.divisionName, false),
                            Text(strings.get(EDIT_ATHLETE_PROFILE_COMPETITION_GENDER), GetGenderTypeUseCase(GetGenderTypeUseCase.Param.FullName(user.gender))?.let{GetGenderUseCase(it)}?.displayText, false),
                            Text(strings.get(EDIT_ATHLETE_PROFILE_AFFILIATE), competitionAthlete.affiliateName, false),
                            Text(strings.get(EDIT_ATHLETE_PROFILE_REGION),
                                latestOpenCompetitionRank.ranks.find { it.type == AthleteRankType.REGION }?.region?.name,
                                false
                            ),
                            Text(strings.get(EDIT_ATHLETE_PROFILE_COUNTRY_OF_CITIZENSHIP), competitionAthlete.countryName, false),
                        ),
                        hasInfo = true,
                    )
                }
            }
        }
        // Added after basic info, so when present it is always the second section.
        if (competitorSection != null) { sections.add(competitorSection) }

        // Athlete Attributes Section
        sections.add(
            SettingSectionViewModel(
                SettingSectionViewModel.SettingSectionType.ATHLETE_ATTRIBUTES,
                strings.get(EDIT_ATHLETE_PROFILE_ATHLETE_ATTRIBUTES),
                items =
                listOf(
                    Text.Height(
                        strings.get(EDIT_ATHLETE_PROFILE_HEIGHT),
                        user,
                        strings.get(EDIT_ATHLETE_MEASURE_HEIGHT_CM),
                        strings.get(EDIT_ATHLETE_MEASURE_HEIGHT_FT),
                        strings.get(EDIT_ATHLETE_MEASURE_HEIGHT_IN)
                    ),
                    Text.Weight(
                        strings.get(EDIT_ATHLETE_PROFILE_WEIGHT),
                        user
                    ),
                ),
                false,
            ),
        )

        // Levels Section
        if (athleteLevel.isNotEmpty()) {
            // Levels are shown sorted by ascending competitionYear, each with its name and its
            // division label in upper case.
            sections.add(
                SettingSectionViewModel(
                    SettingSectionViewModel.SettingSectionType.LEVEL,
                    strings.get(EDIT_ATHLETE_LEVELS),
                    items = athleteLevel.sortedWith(compareBy { it.competitionYear })
                        .map {
                            SettingItemViewModel.Level(
                                it.name,
                                getDivisionLabelUseCase(it.divisionId).uppercase()
                            )
                        },
                    hasInfo = true,
                ),
            )
        }

        // Success keeps the levels in their fetched order, not the sorted order shown in the
        // sections. Both image URLs are always null here.
        updateViewState {
            ViewState(
                UiState.Success(
                    Success(
                        user = user,
                        competitionAthlete = competitionAthlete,
                        levels = athleteLevel,
                        competitions = recentCompetitions,
                        profileImageUrl = null,
                        coverImageUrl = null,
                        sections = sections,
                        benchmark = user.benchmarks,
                    )
                )
            )
        }

        // Set from the user's stored hideBenchmarks, inverted, so every reload brings the switch
        // back to the saved value.
        _interactiveState.value = InteractiveState(showBenchmarks = !user.hideBenchmarks)
    }

    /**
     * Returns true only for a Success result, and only after loadUser has finished the full
     * reload. That reload can still put the screen in Error if a lookup then fails. A failed
     * update leaves the state untouched and returns false.
     */
    suspend fun updateUserInfo(param: UpdateUserRequest): Boolean {
        return when (updateUserUseCase(param)) {
            is UpdateUserUseCase.Result.Success -> {
                loadUser()
                true
            }

            else -> false
        }
    }

    /**
     * Any non-Success result from the user lookup gives null.
     */
    suspend fun getUser(userId: String): User? {
        val user = (getUserUseCase.invoke(userId) as? GetUserUseCase.Result.Success)?.user

        return user
    }

    /**
     * Loads the profile for the screen; a newer call replaces a load still running.
     */
    fun initialize() {
        // Cancelling first means only the latest call can publish its result.
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) { loadUser() }
    }

    fun onDestroy() {
        cleanup()
    }

    /**
     * Opens the image gallery for the cover image; the uploaded user goes to [userViewModel].
     */
    fun onCoverImageEdit(dialogs: DialogViewModel, userViewModel: UserViewModel) {
        // Uses the same gallery route as the profile edit but with the COVER type, and no
        // analytics event is sent.
        dialogs.addDialog(DialogRoute.SelectImageGallery(this, UserImageType.COVER, userViewModel::updateUser))
    }

    /**
     * Opens the image gallery for the profile image. The event is sent when the picker opens, so
     * it also counts cancelled picks.
     */
    fun onProfileImageEdit(dialogs: DialogViewModel, userViewModel: UserViewModel) {
        dialogs.addDialog(DialogRoute.SelectImageGallery(this, UserImageType.PROFILE, userViewModel::updateUser))
        // The event is tagged with screen_name "Settings".
        userViewModel.trackEvent(AnalyticsEvent("User Select Avatar", linkedMapOf("screen_name" to "Settings"), false))
    }

    /**
     * Only the bio opens an editor; every other setting is ignored.
     */
    fun onEditFile(item: Any, dialogs: DialogViewModel) {
        if (item is Text.Bio) {
            // The bio editor gets this view model and the bio item, so a save can go through
            // updateBio.
            dialogs.addDialog(DialogRoute.EditBioScreen(this, item))
        }
    }

    /**
     * Opens the benchmarks, to log or edit a score.
     */
    fun onEditScores(koin: Koin, dialogs: DialogViewModel) {
        // A new ProgressViewModel is fetched from Koin on each call. The modal's close callback
        // removes whatever dialog is on top.
        dialogs.addDialog(DialogRoute.ProgressModal(koin.get<ProgressViewModel>()) { dialogs.removeTopDialog() })
    }

    /**
     * Shows or hides the benchmarks on the public profile: the opposite of the shown state is
     * saved, and the shown state follows once the save succeeds.
     */
    suspend fun onPublicSwitch(state: InteractiveState) {
        // Worked example: with showBenchmarks true, hide_benchmarks=true is sent. On success the
        // switch becomes false; on failure it stays as it was.
        val hide = state.showBenchmarks
        if (updateUserInfo(UpdateUserRequest(listOf(UpdateUserRequest.UserInfoPair("hide_benchmarks", hide))))) {
            _interactiveState.value = InteractiveState(showBenchmarks = !hide)
        }
    }

    /**
     * Saves the bio; throws with a readable message when the save fails, so the editor stays open.
     */
    suspend fun updateBio(context: Context, bio: String?) {
        // A failure throws an Exception with the GENERAL_ERROR text. On success nothing is
        // returned, and the reload inside updateUserInfo has already refreshed the sections.
        if (!updateUserInfo(UpdateUserRequest(listOf(UpdateUserRequest.UserInfoPair("bio", bio))))) {
            throw Exception(strings.get(GENERAL_ERROR))
        }
    }

    /**
     * Saves a height given in centimetres or in feet and inches; the height is stored in the unit
     * it was given in, inches for feet and inches.
     */
    suspend fun updateHeight(
        metricHeight: String? = null,
        imperialHeight: ImperialHeight? = null,
        onSuccessFul: () -> Unit,
        onError: () -> Unit,
        onInitViews: () -> Unit,
    ) {
        // Worked example: metric "180" gives 180 cm. Imperial feet "5" and inch "11" give 5*12+11
        // = 71 in. An unparsable part counts as 0, so "5" and "" give 60.
        val centimeters = metricHeight?.toIntOrNull()
        val inches = imperialHeight?.let { (it.feet.toIntOrNull() ?: 0) * 12 + (it.inch.toIntOrNull() ?: 0) }
        // When both forms are given, the metric value wins. An unparsable metric value with no
        // imperial value leaves pairs null.
        val pairs = when {
            centimeters != null -> listOf(
                UpdateUserRequest.UserInfoPair("height", centimeters),
                UpdateUserRequest.UserInfoPair("height_unit", "cm"),
            )
            inches != null -> listOf(
                UpdateUserRequest.UserInfoPair("height", inches),
                UpdateUserRequest.UserInfoPair("height_unit", "in"),
            )
            else -> null
        }
        // Input that yields no height reports an error without sending a request and without
        // calling onInitViews.
        if (pairs == null) {
            onError()
            return
        }
        // Called only after the input has been validated and before the network call.
        onInitViews()
        // onSuccessFul runs after the profile reload has finished.
        if (updateUserInfo(UpdateUserRequest(pairs))) onSuccessFul() else onError()
    }

    /**
     * Uploads the picked image as the profile or cover image. The result carries the updated user,
     * or the reason the image could not be read or uploaded.
     */
    fun uploadImage(context: Context, uri: Uri?, type: UserImageType, onResult: (Result<User>) -> Unit) {
        uploadUserImageJob?.cancel()
        uploadUserImageJob = launch(dispatchers.default) {
            // The bytes are null when the uri is null, the stream cannot be opened, or reading it
            // throws; runCatching turns the exception into null.
            val bytes = uri?.let { runCatching { context.contentResolver.openInputStream(it)?.use { stream -> stream.readBytes() } }.getOrNull() }
            val result = when {
                bytes == null -> Result.failure(Exception(strings.get(GENERAL_ERROR)))
                // Images over 3,000,000 bytes are rejected instead of uploaded.
                bytes.size > 3000000 -> Result.failure(Exception(strings.get(IMAGE_UPLOAD_SELECT_SMALLER_MESSAGE)))
                else -> when (val upload = uploadUserImageUseCae(UploadUserImageUseCase.Param(type, bytes, uri?.lastPathSegment ?: "image"))) {
                    is UploadUserImageUseCase.Result.Success -> {
                        // Reloads before reporting, so the view state already shows the new image
                        // when onResult runs.
                        loadUser()
                        Result.success(upload.user)
                    }
                    else -> Result.failure(Exception(strings.get(GENERAL_ERROR)))
                }
            }
            // Called from inside the job launched on dispatchers.default, so callers that touch
            // the UI must switch threads themselves.
            onResult(result)
        }
    }

    /**
     * The payload of a loaded screen. sections holds the rows built by updateToSuccessViewState,
     * and benchmark is copied from the user.
     */
    data class Success(
        val user: User,
        val competitionAthlete: CompetitionAthlete,
        val levels: List<Level>,
        val competitions: List<Competition>,
        val profileImageUrl: String?,
        val coverImageUrl: String?,
        val sections: ArrayList<SettingSectionViewModel>,
        val benchmark: List<Benchmark>,
    )

    data class ViewState(val ui: UiState)
    /**
     * Holds the localized message shown when loading fails.
     */
    data class Error(val message: String)
}
