/*
 * Runs the progress screen. initialize() cancels any earlier setup and then collects user info.
 * Each successful read stores the user id, loads benchmark details and the user's benchmarks into
 * viewState, and then loads the percentile compare types into interactiveState. The three
 * updateBenchmark overloads turn typed text into a benchmark value and unit and send it through
 * UpdateBenchmarksUseCase. On success they replace the view state with the returned list plus the
 * cached detail map. selectCompareType stores a choice and marks it as selected.
 */
package com.syvevex.mobile.consumer.common.ui.games.progress

import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.BenchmarkDetail
import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.domain.GetBenchmarkDetailUseCase
import com.syvevex.mobile.consumer.common.domain.GetBenchmarkPercentileComparedUseCase
import com.syvevex.mobile.consumer.common.domain.GetPercentileCompareTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserBenchmarkUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserInfoUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateBenchmarkPercentileComparedUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateBenchmarksUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

class ProgressViewModel : CommonViewStateViewModel<ProgressViewModel.ViewState>(
    ViewState(UiState.Loading())
) {

    companion object {}

    private val getUserInfoUseCase: GetUserInfoUseCase by inject()
    private val getPercentileCompareTypeUseCase: GetPercentileCompareTypeUseCase by inject()
    private val getUserBenchmarkUseCase: GetUserBenchmarkUseCase by inject()
    private val updateBenchmarksUseCase: UpdateBenchmarksUseCase by inject()
    private val getBenchmarkDetailUseCase: GetBenchmarkDetailUseCase by inject()
    private val getBenchmarkPercentileComparedUseCase: GetBenchmarkPercentileComparedUseCase by inject()
    private val updateBenchmarkPercentileComparedUseCase: UpdateBenchmarkPercentileComparedUseCase by inject()

    /**
     * Holds the fetched compare types and the one shown as selected. It starts as an empty list
     * with no selection until the first successful user read fills it.
     */
    data class InteractiveState(
        val percentileCompareTypes: List<BenchmarkPercentileCompareType>,
        val selectedCompareType: BenchmarkPercentileCompareType?
    )

    /**
     * Payload of UiState.Success. Each writer wraps the use case result in a new ArrayList, so
     * every state update gets its own list.
     */
    data class Success(
        val benchmarks: ArrayList<Benchmark>,
        val benchmarkDetail: Map<String, BenchmarkDetail>
    )

    data class Error(val message: String)

    private val _interactiveState = MutableStateFlow(InteractiveState(listOf(), null))

    val interactiveState = _interactiveState.toCommonStateFlow()

    private val strings: LocalizedString by inject()

    /**
     * Keeps the collecting coroutine so that a repeated initialize() can cancel the earlier
     * collection before starting a new one, and two collectors never write the state at once.
     */
    private var setupJob: Job? = null

    data class ViewState(val ui: UiState)

    /**
     * Stays null until a successful user read. While it is null, getUserBenchmark does nothing and
     * the view state is unchanged.
     */
    private var userId: String? = null
    /**
     * The last detail map fetched with success. It starts empty and is kept as it is when a fetch
     * fails or returns null.
     */
    private var _benchmarkDetail: Map<String, BenchmarkDetail> = mapOf()

    /**
     * The selected type is the entry in the fetched list whose type matches the stored comparison,
     * or the one for the user's gender when none is stored. If nothing matches, it is null.
     */
    private suspend fun getBenchmarkCompareTypeList(gender: String?) {
        val percentileCompareTypeList = getPercentileCompareTypeUseCase()
        val selectedType = getBenchmarkPercentileComparedUseCase(gender)
        _interactiveState.update {
            // Picks the first entry whose type matches. With an empty list or no match the
            // selection is null.
            InteractiveState(percentileCompareTypeList, percentileCompareTypeList.firstOrNull {
                it.type == selectedType
            })
        }
    }

    private suspend fun getUserBenchmark() {
        userId?.let {
            when (val result = getUserBenchmarkUseCase(it)) {
                is GetUserBenchmarkUseCase.Result.Success -> {
                    // Details are fetched before the Success state is built, so the state carries
                    // the newest map. If the fetch fails, the previous map is used.
                    getBenchmarkDetail()
                    val benchMarks = result.benchmarks.let { ArrayList(it) }
                    _viewState.update {
                        ViewState(
                            UiState.Success(
                                Success(
                                    benchMarks,
                                    _benchmarkDetail
                                )
                            )
                        )
                    }
                }
                is GetUserBenchmarkUseCase.Result.Error -> _viewState.update {
                    // On failure the screen shows a localized general error message in place of
                    // the benchmarks.
                    ViewState(
                        UiState.Error(
                            Error(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))
                        )
                    )
                }
            }
        }
    }

    /**
     * Changes the cache only on a Success result that has a non-null map. Errors leave
     * _benchmarkDetail as it was. The update methods read this cache but never refresh it.
     */
    suspend fun getBenchmarkDetail() {
        when (val result = getBenchmarkDetailUseCase()) {
            is GetBenchmarkDetailUseCase.Result.Success-> _benchmarkDetail = result.benchmarkDetail ?: _benchmarkDetail
            is GetBenchmarkDetailUseCase.Result.Error-> { }
        }
    }

    fun initialize() {
        // Success and Loading are left as they are, so calling initialize again does not blank a
        // list already shown. Error is reset to Loading so a retry shows loading again.
        when (viewState.value.ui) {
            is UiState.Success, is UiState.Loading -> { }
            is UiState.Error -> _viewState.update {
                ViewState(
                    UiState.Loading()
                )
            }
        }
        setupJob?.cancel()
        setupJob = launch(dispatchers.default) {
            // Each successful user read sets the user id, then loads the benchmarks and the
            // compare types for the user's gender; other results change nothing, so the screen
            // stays in Loading until a user is read.
            getUserInfoUseCase().collect { result ->
                if (result is GetUserInfoUseCase.Result.Success) {
                    // The id is set before getUserBenchmark, which reads it.
                    userId = result.user.id
                    getUserBenchmark()
                    // Compare types load only after the benchmark call returns, so the selector
                    // fills in after the benchmarks.
                    getBenchmarkCompareTypeList(result.user.gender)
                }
            }
        }
    }

    /**
     * Stores the chosen comparison and shows it as selected.
     */
    suspend fun selectCompareType(compareType: BenchmarkPercentileCompareType) {
        // The choice is stored first. The selected state is then set to the passed object itself,
        // not to an entry looked up in percentileCompareTypes.
        updateBenchmarkPercentileComparedUseCase(compareType)
        _interactiveState.update { it.copy(selectedCompareType = compareType) }
    }

    /**
     * Parses the count as an Int. Text that is not a number and zero both become a null value, so
     * "12" gives 12, while "0" and "abc" give null. Returns true only when the use case succeeds;
     * on failure the view state is left unchanged.
     */
    suspend fun updateBenchmark(count: String, reps: UserBenchmarkItemViewModel.Text.Reps): Boolean {

        var benchmark = reps.benchmark
        // Without a unit, the benchmark type is used as the unit
        if (benchmark.unit == null) benchmark = benchmark.copy(unit = benchmark.type)
        val result = updateBenchmarksUseCase.updateBenchmark(
            listOf(
                benchmark.copy(
                    value = count.toIntOrNull()
                        ?.let { if (it == 0) null else it })
            ))
        if (result is UpdateBenchmarksUseCase.Result.Success) {
            val benchMarks = result.benchmarks.let { ArrayList(it) }
            _viewState.update {
                ViewState(
                    UiState.Success(
                        Success(
                            benchMarks,
                            _benchmarkDetail
                        )
                    )
                )
            }
            return true
        }
        return false
    }

    /**
     * Adds minutes and seconds into total seconds, counting any part that does not parse as 0. For
     * example "2" and "30" give 150 and "" with "45" gives 45. The unit is always "sec", and a
     * total of 0 is sent as null.
     */
    suspend fun updateBenchmark(
        minutes: String,
        seconds: String,
        time: UserBenchmarkItemViewModel.Text.Time
    ): Boolean {
        val timeSeconds =
            (minutes.toIntOrNull() ?: 0) * 60 + (seconds.toIntOrNull() ?: 0)
        val result = updateBenchmarksUseCase.updateBenchmark(
            listOf(
                time.benchmark.copy(
                    unit = "sec",
                    value = if (timeSeconds == 0) null else timeSeconds
                )
            ))
        if (result is UpdateBenchmarksUseCase.Result.Success) {
            val benchMarks = result.benchmarks.let { ArrayList(it) }
            _viewState.update {
                ViewState(
                    UiState.Success(
                        Success(
                            benchMarks,
                            _benchmarkDetail
                        )
                    )
                )
            }
            return true
        }
        return false
    }

    /**
     * Sets the unit to kg or lb from isKg and parses the amount the same way as the reps count.
     * The number itself is not converted when the unit changes.
     */
    suspend fun updateBenchmark(
        amount: String,
        isKg: Boolean,
        weight: UserBenchmarkItemViewModel.Text.Weight
    ): Boolean {

        val result = updateBenchmarksUseCase.updateBenchmark(
            listOf(
                weight.benchmark.copy(
                    unit = if (isKg) "kg" else "lb",
                    value = amount.toIntOrNull()
                        ?.let { if (it == 0) null else it })
            ))
        // Returns true on success after swapping in the returned benchmarks with the cached
        // details; any other result leaves the screen as it was and returns false.
        if (result is UpdateBenchmarksUseCase.Result.Success) {
            val benchMarks = result.benchmarks.let { ArrayList(it) }
            _viewState.update {
                ViewState(
                    UiState.Success(
                        Success(
                            benchMarks,
                            _benchmarkDetail
                        )
                    )
                )
            }
            return true
        }
        return false
    }
}
