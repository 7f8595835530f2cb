/*
 * Sends one argument to one of thirty behaviours picked by classId, using the captured values
 * first and second as context. The cases cover mapping image painter states, recording composition
 * writes, shutting down a recomposer, a synchronous font lookup with weight fallback and caching,
 * and typeface cache updates. Others forward to BrazeUser helpers, or serve screen callbacks that
 * update view models, log analytics events or register listeners and return a dispose handle. Each
 * case casts first, second and p0 to the types it expects, so a caller must pair each classId with
 * matching values. Most cases return Unit; some return a state, a TypefaceResult, a WebView or a
 * handle.
 */
package coil.compose

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.webkit.WebView
import androidx.collection.LruCache
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.`TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.`Snapshot$Companion$$ExternalSyntheticLambda0`
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.font.AsyncFontListLoader
import androidx.compose.ui.text.font.AsyncTypefaceCache
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.internal.`SavedStateRegistryImpl$$ExternalSyntheticLambda0`
import coil.request.NullRequestDataException
import coil.util._SvgUtils
import com.braze.BrazeUser
import com.braze.models.inappmessage.IInAppMessage
import com.braze.storage.`f0$$ExternalSyntheticOutline0`
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.SetCustomUserAttributeStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.syvevex.games.android.ui.articles.`ArticlesScreenKt$BodyText$2`
import com.syvevex.games.android.ui.components.`CFModalLayoutKt$CFModalLayout$listener$1$1`
import com.syvevex.games.android.ui.dialog.`YoutubeDialogKt$YoutubeDialog$orientationChangeListener$1$1`
import com.syvevex.games.android.ui.games.workouts.item.`GamesWorkoutItemScreenKt$Content$orientationChangeListener$1$1`
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.`InlineCMSWebViewKt$InlineCMSWebView$3$1$1$2`
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.Partner
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.domain.ReminderListenerUseCase
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.ui.base.CommonViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.`StageScheduleDetailViewModel$listenForReminderUpdates$1`
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.`StageScheduleViewModel$listenForReminderUpdates$1`
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.`LeaderboardViewModel$reset$1`
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.google.common.base.Splitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import okio.Okio
import java.util.concurrent.CancellationException

/**
 * first and second are fixed when the object is built, and p0 arrives on each call. None of them
 * is typed, so classId alone decides how each one is read.
 */
internal class UtilsKtExternalSyntheticLambda1(
    val classId: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (classId) {
            // Maps a painter state before it is shown. Any Loading state is replaced by one that
            // carries the placeholder. An Error caused by NullRequestDataException gets the error
            // painter when one was captured. Example: Error from a null model with error set
            // becomes Error(error, same result); with error null, the state passes through
            // unchanged.
            0 -> {
                val placeholder = first as ColorPainter
                val error = second as Painter?
                val state = p0 as AsyncImagePainter.State
                return when {
                    state is AsyncImagePainter.State.Loading -> AsyncImagePainter.State.Loading(placeholder)
                    state is AsyncImagePainter.State.Error && state.result.throwable is NullRequestDataException && error != null -> AsyncImagePainter.State.Error(
                        error,
                        state.result
                    )
                    else -> state
                }
            }
            // Records p0 as a write in the composition and also adds it to the optional tracking
            // set.
            1 -> {
                val composition = first as ControlledComposition
                val set = second as MutableScatterSet<Any>?
                (composition as CompositionImpl).recordWriteOf(p0 as Any)
                // set is null when no extra tracking set was captured; then only the composition
                // records the write.
                set?.add(p0)
                return Unit
            }
            // Completion handler that moves the recomposer to ShutDown while holding stateLock, so
            // closeCause and the state change together for any reader holding the same lock.
            2 -> {
                val recomposer = first as Recomposer
                val cause = second as Throwable?
                val throwable = p0 as Throwable?
                synchronized(recomposer.stateLock) {
                    if (cause != null) {
                        if (throwable != null) {
                            // A cancellation is not attached. Any other non-null p0 is added to
                            // cause as suppressed, so the recorded cause keeps both errors. If
                            // cause is null, p0 is dropped and closeCause becomes null.
                            val suppressed = if (throwable is CancellationException) null else throwable
                            if (suppressed != null) {
                                cause.addSuppressed(suppressed)
                            }
                        }
                    }
                    recomposer.closeCause = cause
                    recomposer._state.value = Recomposer.State.ShutDown
                }
                return Unit
            }
            // Resolves a TypefaceRequest synchronously. For a FontListFontFamily it picks a font
            // by weight, loads it through the cache or the platform loader, and builds a result.
            // Any other family goes to the default-family branch at the end. p0 is the completion
            // callback given to an async loader.
            3 -> {
                val resolver = first as FontFamilyResolverImpl
                val typefaceRequest = second as TypefaceRequest
                val onAsyncCompletion = p0 as (Any?) -> Any?
                val fontListAdapter = resolver.fontListFontFamilyTypefaceAdapter
                val platformLoader = resolver.platformFontLoader
                val createDefaultTypeface = resolver.createDefaultTypeface
                val fontFamily = typefaceRequest.fontFamily
                var requestResult: TypefaceResult?
                if (fontFamily !is FontListFontFamily) {
                    requestResult = null
                } else {
                    val fonts = fontFamily.fonts
                    val fontWeight = typefaceRequest.fontWeight
                    val fontStyle = typefaceRequest.fontStyle
                    // Exact weight and style first
                    var matchedFonts = ArrayList<Font>(fonts.size)
                    for (i in fonts.indices) {
                        val font = fonts[i]
                        // Every font is cast to ResourceFont, so a font list holding another Font
                        // type fails here with ClassCastException.
                        if ((font as ResourceFont).weight == fontWeight && fontStyle == FontStyle.Normal) {
                            matchedFonts.add(font)
                        }
                    }
                    // With no exact weight match, the candidates are narrowed and the nearest
                    // weight is chosen. The rule for choosing depends on where the request falls:
                    // below W400, above W500, or between the two.
                    if (matchedFonts.isEmpty()) {
                        val styleMatches = ArrayList<Font>(fonts.size)
                        for (i in fonts.indices) {
                            val font = fonts[i]
                            if (fontStyle == FontStyle.Normal) {
                                styleMatches.add(font)
                            }
                        }
                        // If styleMatches is empty, the whole font list becomes the candidates, so
                        // the weight search still has every font to choose from.
                        val candidates: List<Font> = if (styleMatches.isNotEmpty()) styleMatches else fonts
                        val targetWeight = fontWeight.weight
                        if (fontWeight < FontWeight.W400) {
                            // Closest lighter weight, else the closest heavier one
                            var lighter: FontWeight? = null
                            var heavier: FontWeight? = null
                            // One pass tracks the heaviest weight below the target and the
                            // lightest weight above it. A weight equal to the target sets both and
                            // stops the scan. Example: a target of 300 with fonts 200, 400 and 600
                            // leaves lighter at 200 and heavier at 400.
                            for (i in candidates.indices) {
                                val weight = (candidates[i] as ResourceFont).weight
                                val value = weight.weight
                                if (value < targetWeight) {
                                    if (lighter == null || value > lighter.weight) {
                                        lighter = weight
                                    }
                                } else {
                                    if (value <= targetWeight) {
                                        lighter = weight
                                        heavier = weight
                                        break
                                    }
                                    if (heavier == null || value < heavier.weight) {
                                        heavier = weight
                                    }
                                }
                            }
                            // The heavier weight is used only when nothing lighter exists, so in
                            // the example above 200 wins over 400.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // Every candidate with the chosen weight is kept, so several fonts
                            // sharing one weight all survive. If no weight was chosen, the list
                            // stays empty.
                            matchedFonts = ArrayList(candidates.size)
                            for (i in candidates.indices) {
                                val font = candidates[i]
                                if ((font as ResourceFont).weight == lighter) {
                                    matchedFonts.add(font)
                                }
                            }
                        } else {
                            val w500 = FontWeight.W500
                            // Example for a request above W500: a target of 700 with fonts 400 and
                            // 800 picks 800, while fonts 400 and 600 give 600, because no heavier
                            // weight exists.
                            if (fontWeight > w500) {
                                // Closest heavier weight, else the closest lighter one
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                for (i in candidates.indices) {
                                    val weight = (candidates[i] as ResourceFont).weight
                                    val value = weight.weight
                                    if (value < targetWeight) {
                                        if (lighter == null || value > lighter.weight) {
                                            lighter = weight
                                        }
                                    } else {
                                        if (value <= targetWeight) {
                                            lighter = weight
                                            heavier = weight
                                            break
                                        }
                                        if (heavier == null || value < heavier.weight) {
                                            heavier = weight
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matchedFonts = ArrayList(candidates.size)
                                for (i in candidates.indices) {
                                    val font = candidates[i]
                                    if ((font as ResourceFont).weight == lighter) {
                                        matchedFonts.add(font)
                                    }
                                }
                            } else {
                                // Only weights up to W500 are considered here
                                var lighter: FontWeight? = null
                                var heavier: FontWeight? = null
                                // For a request from W400 to W500, any candidate heavier than W500
                                // is skipped, then the heavier neighbour is preferred. Example: a
                                // target of 400 with 300 and 500 picks 500; with 300 and 700, the
                                // 700 is skipped and 300 is picked.
                                for (i in candidates.indices) {
                                    val weight = (candidates[i] as ResourceFont).weight
                                    if (weight.weight <= w500.weight) {
                                        val value = weight.weight
                                        if (value < targetWeight) {
                                            if (lighter == null || value > lighter.weight) {
                                                lighter = weight
                                            }
                                        } else {
                                            if (value <= targetWeight) {
                                                lighter = weight
                                                heavier = weight
                                                break
                                            }
                                            if (heavier == null || value < heavier.weight) {
                                                heavier = weight
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matchedFonts = ArrayList(candidates.size)
                                for (i in candidates.indices) {
                                    val font = candidates[i]
                                    if ((font as ResourceFont).weight == lighter) {
                                        matchedFonts.add(font)
                                    }
                                }
                                // This scan runs only when nothing at or below W500 matched, so
                                // every remaining weight is at least the target. Example: a target
                                // of 400 with fonts 600 and 800 picks 600, the lightest of them.
                                if (matchedFonts.isEmpty()) {
                                    // Fall back to weights from W500 upwards
                                    val minWeight = FontWeight.W500
                                    var lighterFallback: FontWeight? = null
                                    var heavierFallback: FontWeight? = null
                                    for (i in candidates.indices) {
                                        val weight = (candidates[i] as ResourceFont).weight
                                        if (weight.weight >= minWeight.weight) {
                                            val value = weight.weight
                                            if (value < targetWeight) {
                                                if (lighterFallback == null || value > lighterFallback.weight) {
                                                    lighterFallback = weight
                                                }
                                            } else {
                                                if (value <= targetWeight) {
                                                    lighterFallback = weight
                                                    heavierFallback = weight
                                                    break
                                                }
                                                if (heavierFallback == null || value < heavierFallback.weight) {
                                                    heavierFallback = weight
                                                }
                                            }
                                        }
                                    }
                                    if (heavierFallback != null) {
                                        lighterFallback = heavierFallback
                                    }
                                    matchedFonts = ArrayList(candidates.size)
                                    for (i in candidates.indices) {
                                        val font = candidates[i]
                                        if ((font as ResourceFont).weight == lighterFallback) {
                                            matchedFonts.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The cache is read while holding the networkCallback object. The LruCache in
                    // connectivityManager is checked first, then the map in listener, so an entry
                    // stored in either one is found.
                    val asyncTypefaceCache = fontListAdapter.asyncTypefaceCache
                    val pair: Pair<List<Font>?, Any?>
                    // Only the first matched font is loaded. An empty match list produces the
                    // request's default typeface instead.
                    if (matchedFonts.size > 0) {
                        val fontToLoad = matchedFonts[0] as ResourceFont
                        val cached = synchronized(asyncTypefaceCache.networkCallback) {
                            val key = AsyncTypefaceCache.Key(fontToLoad)
                            (asyncTypefaceCache.connectivityManager as LruCache<AsyncTypefaceCache.Key, AsyncTypefaceCache.AsyncTypefaceResult>)
                                .get(key)
                                ?: (asyncTypefaceCache.listener as MutableScatterMap<AsyncTypefaceCache.Key, AsyncTypefaceCache.AsyncTypefaceResult>)
                                    .get(key)
                        }
                        val loaded: Any?
                        if (cached != null) {
                            loaded = cached.result
                        } else {
                            // If the blocking load throws, the request's default typeface is used
                            // and the exception does not escape.
                            loaded = try {
                                platformLoader.loadBlocking(fontToLoad)
                            } catch (e: Exception) {
                                createDefaultTypeface.invoke(typefaceRequest)
                            }
                            val key = AsyncTypefaceCache.Key(fontToLoad)
                            // A null load result goes into the listener map and a non-null one
                            // into the LruCache. Either way, the lookup above finds an entry the
                            // next time the same font is requested.
                            synchronized(asyncTypefaceCache.networkCallback) {
                                if (loaded == null) {
                                    (asyncTypefaceCache.listener as MutableScatterMap<AsyncTypefaceCache.Key, AsyncTypefaceCache.AsyncTypefaceResult>)
                                        .set(key, AsyncTypefaceCache.AsyncTypefaceResult(null))
                                } else {
                                    (asyncTypefaceCache.connectivityManager as LruCache<AsyncTypefaceCache.Key, AsyncTypefaceCache.AsyncTypefaceResult>)
                                        .put(key, AsyncTypefaceCache.AsyncTypefaceResult(loaded))
                                }
                            }
                        }
                        // A null result, whether cached or just loaded, still ends in the default
                        // typeface, so synthesis always receives a typeface.
                        val typeface = loaded ?: createDefaultTypeface.invoke(typefaceRequest)
                        val synthesized = _SvgUtils.synthesizeTypeface_FxwP2eA(
                            typefaceRequest.fontSynthesis,
                            typeface,
                            fontToLoad,
                            typefaceRequest.fontWeight,
                            typefaceRequest.fontStyle
                        )
                        pair = Pair(null, synthesized)
                    } else {
                        pair = Pair(null, createDefaultTypeface.invoke(typefaceRequest))
                    }
                    val asyncFonts = pair.first
                    val typeface = pair.second
                    // A null font list gives a cacheable Immutable result. Otherwise an
                    // AsyncFontListLoader is started in the adapter's scope and returned wrapped
                    // in Async; it reports later through onAsyncCompletion.
                    if (asyncFonts == null) {
                        requestResult = TypefaceResult.Immutable(typeface as Any, true)
                    } else {
                        val loader = AsyncFontListLoader(
                            asyncFonts,
                            typeface,
                            typefaceRequest,
                            fontListAdapter.asyncTypefaceCache,
                            onAsyncCompletion,
                            platformLoader
                        )
                        // UNDISPATCHED runs the coroutine on the calling thread until its first
                        // suspension, so loading begins before this call returns.
                        fontListAdapter.asyncLoadScope.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = `AsyncImagePainter$onRemembered$1$1`(loader, null, 7) as suspend CoroutineScope.() -> Unit
                        )
                        requestResult = TypefaceResult.Async(loader)
                    }
                }
                // Only a null family or a DefaultFontFamily is served here. Any other family that
                // reaches this point throws IllegalStateException.
                if (requestResult == null) {
                    val primaryFamily = typefaceRequest.fontFamily
                    val fontFamilyResult: TypefaceResult.Immutable?
                    if (primaryFamily != null && primaryFamily !is DefaultFontFamily) {
                        fontFamilyResult = null
                    } else {
                        val fontWeight2: FontWeight = typefaceRequest.fontWeight
                        val style2 = typefaceRequest.fontStyle
                        // The plain default typeface is reused for Normal weight and Normal style.
                        // Any other combination creates a derived typeface with the numeric weight
                        // and an italic flag. Example: W700 Italic gives Typeface.create(DEFAULT,
                        // 700, true).
                        val typeface2: android.graphics.Typeface =
                            if (style2 == FontStyle.Normal && fontWeight2 == FontWeight.Normal) {
                                Typeface.DEFAULT
                            } else {
                                Typeface.create(
                                    Typeface.DEFAULT, fontWeight2.weight, style2 == FontStyle.Italic
                                )
                            }
                        fontFamilyResult = TypefaceResult.Immutable(typeface2, true)
                    }
                    if (fontFamilyResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    requestResult = fontFamilyResult
                }
                return requestResult
            }
            // Stores a finished TypefaceResult in the LruCache held in strategy, while holding
            // trimmer. A cacheable result is put under its request. A non-cacheable one removes
            // any earlier entry for that request.
            4 -> {
                val typefaceCache: Splitter = first as Splitter
                val typefaceRequest: TypefaceRequest = second as TypefaceRequest
                val typefaceResult: TypefaceResult =
                    p0 as TypefaceResult
                synchronized(typefaceCache.trimmer) {
                    if (typefaceResult.cacheable) {
                        (typefaceCache.strategy as LruCache<TypefaceRequest, TypefaceResult>).put(typefaceRequest, typefaceResult)
                    } else {
                        (typefaceCache.strategy as LruCache<TypefaceRequest, TypefaceResult>).remove(typefaceRequest)
                    }
                }
                return Unit
            }
            // Cases 5 to 8 pass first, second and p0, in that order, to static helpers and return
            // whatever those helpers return.
            5 -> return UserJavascriptInterfaceBase.`$r8$lambda$w4kpuK8dsySeWebHiUMD8OECb_o`(
                first as String,
                second as Int?,
                p0 as BrazeUser
            )
            6 -> return UserJavascriptInterfaceBase.`$r8$lambda$bnAmjDrbTEwMbpMbWnhi0dUqo6I`(
                first as String,
                second as Array<String>,
                p0 as BrazeUser
            )
            7 -> return SetCustomUserAttributeStep.`$r8$lambda$YaWuSC4ti07gHgcASOHQNOUlH2s`(
                first as StepData,
                second,
                p0 as BrazeUser
            )
            8 -> return BrazeInAppMessageManager.`$r8$lambda$Au5qn9i2yh4v8rG3VNJXco_9QiI`(
                first as BrazeInAppMessageManager,
                second as String,
                p0 as IInAppMessage
            )
            // Toggles a comment's reply thread. An id already in the expanded set is removed. A
            // new id is added, and a Reply Viewed event carrying that id is logged. Example: set
            // {3} with id 5 gives {3, 5} and one event; id 3 then gives {5} and no event.
            9 -> {
                val expandedReplies: MutableState<Set<Int>> = first as MutableState<Set<Int>>
                val viewModel: MutableState<CommonViewModel> = second as MutableState<CommonViewModel>
                val commentId: Int = p0 as Int
                // The code edits a copy and assigns a new set at the end, so the MutableState
                // receives a changed value and readers recompose.
                val newExpandedIds: MutableSet<Int> = expandedReplies.value.toMutableSet()
                if (newExpandedIds.contains(commentId)) {
                    newExpandedIds.remove(commentId)
                } else {
                    newExpandedIds.add(commentId)
                    val properties = `f0$$ExternalSyntheticOutline0`.m(null)
                    properties.put("comment_id", commentId.toString())
                    (viewModel.value as CommentViewModel).trackEvent(
                        AnalyticsEvent("Reply Viewed", properties, false)
                    )
                }
                expandedReplies.value = newExpandedIds.toSet()
                return Unit
            }
            // Effect body for the stage landing screen. It runs updateState with the view model,
            // logs a screen view for competition stages under the competitions tab, and returns a
            // dispose handle built from the view model.
            10 -> {
                val updateState = first as (Any?) -> Any?
                val viewModel: CommonViewModel = second as StageLandingViewModel
                updateState.invoke(viewModel)
                viewModel.trackEvent(
                    AnalyticsUtil.buildScreen(
                        AnalyticsConstants.Screen.COMPETITION_STAGES,
                        AnalyticsConstants.Tab.COMPETITIONS
                    )
                )
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(viewModel, 11)
            }
            // Opens the sponsor's link in the activity, then logs Sponsor Clicked with the link
            // and the sponsor name. The URL is launched before the event is sent.
            11 -> {
                val activity: MainActivity =
                    first as com.syvevex.games.android.ui.main.MainActivity
                val viewModel: CommonViewModel = second as StageLandingViewModel
                val sponsor: Partner = p0 as Partner
                val linkUrl = sponsor.linkUrl
                activity.launchUrl(linkUrl)
                val properties = `f0$$ExternalSyntheticOutline0`.m(null)
                properties.put("link", linkUrl)
                properties.put("link_name", sponsor.name)
                viewModel.trackEvent(AnalyticsEvent("Sponsor Clicked", properties, false))
                return Unit
            }
            // After updateState runs, the detail view model is registered for reminder updates
            // under its own string key. A dispose handle built from the view model is returned.
            12 -> {
                val updateState = first as (Any?) -> Any?
                val viewModel = second as StageScheduleDetailViewModel
                updateState.invoke(viewModel)
                viewModel.reminderListenerUseCase.invoke(
                    ReminderListenerUseCase.Param.Add(
                        "StageScheduleDetailViewModel",
                        `StageScheduleDetailViewModel$listenForReminderUpdates$1`(viewModel)
                    )
                )
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(viewModel, 12)
            }
            // Passes the captured stage and schedule item to the view model that arrives as p0.
            13 -> {
                val stage: Stage = first as Stage
                val item: StageScheduleSuccessViewState.Schedule.Block.Item =
                    second as StageScheduleSuccessViewState.Schedule.Block.Item
                val viewModel: StageScheduleDetailViewModel =
                    p0 as StageScheduleDetailViewModel
                viewModel.initialize(stage, item)
                return Unit
            }
            // Adds a lifecycle observer built around the schedule view model to the owner's
            // lifecycle. The returned handle keeps both owner and observer, so the same observer
            // is available again at disposal.
            14 -> {
                val owner: LifecycleOwner = first as LifecycleOwner
                val viewModel: StageScheduleViewModel =
                    second as StageScheduleViewModel
                val observer = `SavedStateRegistryImpl$$ExternalSyntheticLambda0`(
                    viewModel,
                    1
                )
                owner.lifecycle.addObserver(observer)
                return `TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`(9, owner, observer)
            }
            // Registers the schedule view model for reminder updates under its own string key,
            // then returns a handle holding the modal manager and the view model.
            15 -> {
                val viewModel: StageScheduleViewModel =
                    first as StageScheduleViewModel
                val modalManager: CFModalManager =
                    second as CFModalManager
                viewModel.reminderListenerUseCase.invoke(
                    ReminderListenerUseCase.Param.Add(
                        "StageScheduleViewModel",
                        `StageScheduleViewModel$listenForReminderUpdates$1`()
                    )
                )
                return `TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`(10, modalManager, viewModel)
            }
            // Disposes the modal before handing the chosen jump item to the route's callback, so
            // the callback runs after dispose has returned.
            16 -> {
                val modalManager: CFModalManager =
                    first as CFModalManager
                val route: ModalRoute.OpenDropdown = second as ModalRoute.OpenDropdown
                val item: LeaderboardJumpItem =
                    p0 as LeaderboardJumpItem
                modalManager.dispose()
                route.onJumpItemSelected.invoke(item)
                return Unit
            }
            // Installs the layout's listener on the modal manager and returns a handle built from
            // the manager. _listener is assigned directly, so the latest call replaces any earlier
            // listener.
            17 -> {
                val modalManager: CFModalManager =
                    first as CFModalManager
                val listener: `CFModalLayoutKt$CFModalLayout$listener$1$1` =
                    second as `CFModalLayoutKt$CFModalLayout$listener$1$1`
                modalManager._listener = listener
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(modalManager, 13)
            }
            // Unlike case 16, the route callback runs first and the sheet is hidden afterwards.
            18 -> {
                val route: ModalRoute.StageDropdown = first as ModalRoute.StageDropdown
                val modalManager: CFModalManager = second as CFModalManager
                val item: Stage = p0 as Stage
                route
                    .onStageDropdownItemSelected
                    .invoke(item)
                modalManager.hideSheet()
                return Unit
            }
            // -1 is the platform's unspecified orientation, which clears any fixed orientation on
            // the activity before the listener is added. The handle keeps the activity and
            // listener together.
            19 -> {
                val activity: MainActivity =
                    first as com.syvevex.games.android.ui.main.MainActivity
                val listener: `YoutubeDialogKt$YoutubeDialog$orientationChangeListener$1$1` =
                    second as `YoutubeDialogKt$YoutubeDialog$orientationChangeListener$1$1`
                activity.requestedOrientation = -1
                activity.orientationChangeListeners
                    .add(listener)
                return `TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`(11, activity, listener)
            }
            // Runs updateState with the athletes view model, logs the athletes tab, and returns a
            // handle built from the view model.
            20 -> {
                val updateState = first as (Any?) -> Any?
                val viewModel: CommonViewModel = second as AthleteLandingViewModel
                updateState.invoke(viewModel)
                viewModel.trackEvent(AnalyticsUtil.buildTab(AnalyticsConstants.Tab.ATHLETES))
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(viewModel, 14)
            }
            // Same shape as case 20 but without an analytics event.
            21 -> {
                val updateState = first as (Any?) -> Any?
                val viewModel = second as AthleteDetailViewModel
                updateState.invoke(viewModel)
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(viewModel, 15)
            }
            // Opens a filter search dialog for the chosen control by adding a FilterSearch route.
            // The route carries the filter view model along with the control.
            22 -> {
                val dialogViewModel: DialogViewModel = first as DialogViewModel
                val viewModel: FilterViewModel = second as FilterViewModel
                val control: Control = p0 as Control
                dialogViewModel.addDialog(DialogRoute.Filters.FilterSearch(control, viewModel))
                return Unit
            }
            // Selecting a jump item remembers it for the current tab context and restarts paging.
            // It then reports an analytics event through updateState.
            23 -> {
                val viewModel: LeaderboardViewModel = first as LeaderboardViewModel
                val updateState = second as (Any?) -> Any?
                val jumpItem: LeaderboardJumpItem = p0 as LeaderboardJumpItem
                viewModel.contextToSelectedJumpItem.put(viewModel.tabContext, jumpItem)
                // The old page job is cancelled before its reference is replaced by the new reset
                // job on the default dispatcher; otherwise the old job would keep running with
                // nothing holding it.
                viewModel.pageJob?.cancel(null)
                viewModel.pageJob = viewModel.launch(
                    viewModel.dispatchers.default_,
                    `LeaderboardViewModel$reset$1`(viewModel, null, 1)
                )
                // Affiliate is checked before the general Filterable branch, so it gets its own
                // event with name and id. Any other Filterable counts as Overall. A type outside
                // these throws NoWhenBranchMatchedException.
                val event: AnalyticsEvent =
                    when (jumpItem) {
                        is LeaderboardJumpItem.CustomLeaderboard ->
                            AnalyticsEvent("Custom Leaderboard Clicked", `f0$$ExternalSyntheticOutline0`.m(null), false)
                        is LeaderboardJumpItem.Filterable.Affiliate -> {
                            val affiliate = jumpItem.item
                            val properties = `f0$$ExternalSyntheticOutline0`.m(null)
                            properties.put("affiliate_name", affiliate.name)
                            properties.put("affiliate_id", affiliate.id)
                            AnalyticsEvent("Affiliate Leaderboard Clicked", properties, false)
                        }
                        is LeaderboardJumpItem.Filterable ->
                            AnalyticsEvent("Overall Leaderboard Clicked", `f0$$ExternalSyntheticOutline0`.m(null), false)
                        else -> throw NoWhenBranchMatchedException()
                    }
                updateState.invoke(event)
                return Unit
            }
            // Runs updateState with the workouts view model, logs the competition workouts screen
            // under the home tab, and returns a handle built from the view model.
            24 -> {
                val updateState = first as (Any?) -> Any?
                val viewModel: CommonViewModel = second as CompetitionWorkoutsViewModel
                updateState.invoke(viewModel)
                viewModel.trackEvent(
                    AnalyticsUtil.buildScreen(
                        AnalyticsConstants.Screen.COMPETITION_WORKOUTS,
                        AnalyticsConstants.Tab.HOME
                    )
                )
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(viewModel, 16)
            }
            // Factory for an embedded WebView. It fills the width, wraps its content height,
            // enables JavaScript, hides the vertical scrollbar, and loads the captured HTML after
            // Okio.wrappedHtml wraps it. The base URL is the app's asset folder, so relative asset
            // paths resolve from there.
            25 -> {
                val html: String = first as String
                val activity: MainActivity = second as MainActivity
                val it: Context = p0 as Context
                val webView: WebView = WebView(it)
                webView.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                webView.getSettings().setJavaScriptEnabled(true)
                webView.setWebViewClient(`ArticlesScreenKt$BodyText$2`(activity, 1))
                webView.setWebChromeClient(`InlineCMSWebViewKt$InlineCMSWebView$3$1$1$2`())
                webView.setVerticalScrollBarEnabled(false)
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    Okio.wrappedHtml(html, "workoutDetailDownload"),
                    "text/html",
                    "utf-8",
                    null
                )
                return webView
            }
            // Like case 19, but it leaves the activity's requested orientation unchanged and only
            // adds the listener.
            26 -> {
                val activity: MainActivity =
                    first as com.syvevex.games.android.ui.main.MainActivity
                val listener: `GamesWorkoutItemScreenKt$Content$orientationChangeListener$1$1` =
                    second as `GamesWorkoutItemScreenKt$Content$orientationChangeListener$1$1`
                activity.orientationChangeListeners
                    .add(listener)
                return `TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`(13, activity, listener)
            }
            // Runs updateState with the home view model, logs the home tab, and returns a handle
            // built from the view model.
            27 -> {
                val updateState = first as (Any?) -> Any?
                val viewModel: CommonViewModel = second as HomeViewModel
                updateState.invoke(viewModel)
                viewModel.trackEvent(AnalyticsUtil.buildTab(AnalyticsConstants.Tab.HOME))
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(viewModel, 17)
            }
            // The haptic call runs before updateState, so feedback fires even if handling the card
            // throws.
            28 -> {
                val haptics: HapticFeedback = first as HapticFeedback
                val updateState = second as (Any?) -> Any?
                val card: HomeCard = p0 as HomeCard
                haptics.performHapticFeedback(HapticFeedbackType(6))
                updateState.invoke(card)
                return Unit
            }
            else -> {
                // Any classId above 28 lands here. The closed listener is always stored on the
                // activity, but the URL opens in a custom tab only when the launcher is non-null.
                val activity: MainActivity =
                    first as com.syvevex.games.android.ui.main.MainActivity
                val listener =
                    second as `Snapshot$Companion$$ExternalSyntheticLambda0`
                val url: String = p0 as String
                activity.createCustomLeaderboardClosedListener = listener
                activity.createCustomLeaderboardLauncher?.let { activity.launchCustomTab(it, url) }
                return Unit
            }
        }
    }
}
