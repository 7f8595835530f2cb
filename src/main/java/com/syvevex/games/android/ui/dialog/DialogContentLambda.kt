/*
 * Renders one of three dialog bodies, chosen by an integer kind, from a reference of untyped Any.
 * Content casts the reference to the type that the kind expects and hands the modal a remembered
 * dismiss callback. Kind 1 expects a ModalRoute.ScheduleDetail and kind 3 an
 * AthleteDetailViewModel. Any other kind expects a () -> Unit. A reference that does not match its
 * kind throws ClassCastException during composition.
 */
package com.syvevex.games.android.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syvevex.games.android.ui.competitions.schedule.CompetitionsScheduleDetailModal
import com.syvevex.games.android.ui.games.athletes.detail.AthleteDetailScreen
import com.syvevex.games.android.ui.progress.benchmark.BenchmarkLearnMoreModal
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel

/**
 * No constant uses 2, so a kind of 2 falls into the else branch, just as LearnMore does.
 */
internal object DialogContentLambdaId {
    const val ScheduleDetail = 1
    const val AthleteDetail = 3
    const val LearnMore = 4
}

class DialogContentLambda(
    private val reference: Any,
    private val kind: Int
) {

    @Composable
    fun Content() {
        when (kind) {
            DialogContentLambdaId.ScheduleDetail -> {
                val route = reference as ModalRoute.ScheduleDetail

                val stageViewModel = route.stageViewModel
                val viewModel = route.viewModel

                // Keyed on route, so recompositions reuse one callback instance until the route
                // changes. The callback ignores its argument and only disposes the route's
                // listeners.
                val lambda = remember(route) {
                    { _: Any? ->
                        route.disposeListeners()
                    }
                }

                CompetitionsScheduleDetailModal(
                    stageViewModel,
                    viewModel,
                    lambda
                )
            }
            DialogContentLambdaId.AthleteDetail -> {
                val viewModel = reference as AthleteDetailViewModel

                // Same pattern as the schedule branch, keyed on the view model instead of the
                // route.
                val lambda = remember(viewModel) {
                    { _: Any? ->
                        viewModel.disposeListeners()
                    }
                }

                AthleteDetailScreen(viewModel, lambda)
            }
            else -> {
                // Because of erasure, the runtime cast only checks that the reference is a
                // no-argument function, not its return type.
                @Suppress("UNCHECKED_CAST")
                val onDismiss = reference as () -> Unit

                // Wraps onDismiss in a fresh no-argument lambda, kept for as long as onDismiss
                // stays the same instance.
                val lambda = remember(onDismiss) {
                    {
                        onDismiss()
                    }
                }

                BenchmarkLearnMoreModal(lambda)
            }
        }
    }
}
