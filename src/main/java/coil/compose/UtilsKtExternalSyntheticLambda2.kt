/*
 * Applies one captured string to the argument p0 in one of thirty ways picked by classId.
 * Depending on the case, contentDescription serves as a semantics description, a value passed to
 * user and subscription helpers, HTML to load into a WebView, the key given to view model
 * initializers, or the first bound string of a SQL statement. Each case casts p0 to the type it
 * needs, so classId must match what the caller passes.
 */
package coil.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.cash.sqldelight.driver.android.AndroidStatement
import android.webkit.WebView
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.braze.ui.actions.brazeactions.steps.AddToSubscriptionGroupStep
import com.braze.ui.actions.brazeactions.steps.RemoveFromSubscriptionGroupStep
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.domain.GetStageUseCase
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.routing.`AndroidDeepLinkHandler$competitionsMyStage$1$1`
import com.syvevex.mobile.consumer.common.ui.routing.`AndroidDeepLinkHandler$workout$2$1`
import com.segment.analytics.kotlin.core.`Analytics$identify$1`
import okio.Okio
import sovran.kotlin.`Store$provide$2`

/**
 * The string is fixed at construction and shared by every case, so one instance pairs one string
 * with one behaviour.
 */
internal class UtilsKtExternalSyntheticLambda2(
    val contentDescription: String,
    val classId: Int
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (classId) {
            // Cases 0 to 2 are identical: they mark the node as an image and give it the string as
            // its accessibility description.
            0 -> {
                val receiver = p0 as SemanticsPropertyReceiver
                receiver.contentDescription = contentDescription
                receiver.role = Role.Image
                return Unit
            }
            1 -> {
                val receiver = p0 as SemanticsPropertyReceiver
                receiver.contentDescription = contentDescription
                receiver.role = Role.Image
                return Unit
            }
            2 -> {
                val receiver = p0 as SemanticsPropertyReceiver
                receiver.contentDescription = contentDescription
                receiver.role = Role.Image
                return Unit
            }
            // Cases 3 to 12 pass the string and the user to static helpers on
            // UserJavascriptInterfaceBase and return their results. Cases 13 and 14 do the same
            // through the subscription group add and remove steps.
            3 -> return UserJavascriptInterfaceBase.`$r8$lambda$qK5HQP0m0AfbGjI7RTTrnlS7Zyg`(
                contentDescription,
                p0 as BrazeUser
            )
            4 -> return UserJavascriptInterfaceBase.`$r8$lambda$Y0MI_8erP8OuJGIQn2RX9WVtjaE`(
                contentDescription,
                p0 as BrazeUser
            )
            5 -> return UserJavascriptInterfaceBase.`$r8$lambda$grimD4oiVQeDgwmFdkT9cXeH2mg`(
                contentDescription,
                p0 as BrazeUser
            )
            6 -> return UserJavascriptInterfaceBase.`$r8$lambda$EeSzFEUyHFWTdmWZ48cXcC9RkXY`(
                contentDescription,
                p0 as BrazeUser
            )
            7 -> return UserJavascriptInterfaceBase.`$r8$lambda$V2sqaxywFhZrw_2q44hUjvnmyQk`(
                contentDescription,
                p0 as BrazeUser
            )
            8 -> return UserJavascriptInterfaceBase.`$r8$lambda$n3gviYI_pmYG16SFV_3XVUy82kU`(
                contentDescription,
                p0 as BrazeUser
            )
            9 -> return UserJavascriptInterfaceBase.`$r8$lambda$wyp1cUjed6iM9tsR_Tlm84Ev8MU`(
                contentDescription,
                p0 as BrazeUser
            )
            10 -> return UserJavascriptInterfaceBase.`$r8$lambda$2NiHKrRUJGpVghaiQh0TFgiTlxA`(
                contentDescription,
                p0 as BrazeUser
            )
            11 -> return UserJavascriptInterfaceBase.`$r8$lambda$nOCvwCp4PnE6IjL84PlQA2mcqAg`(
                contentDescription,
                p0 as BrazeUser
            )
            12 -> return UserJavascriptInterfaceBase.`$r8$lambda$Q8mgkQwL__FAd62WKsoK_8BAQMA`(
                contentDescription,
                p0 as BrazeUser
            )
            13 -> return AddToSubscriptionGroupStep.`$r8$lambda$mMzQ9sRd_gN_ePyu2zSMBad21j8`(
                contentDescription,
                p0 as BrazeUser
            )
            14 -> return RemoveFromSubscriptionGroupStep.`$r8$lambda$oohMXWEX5PJNIumSRaal_Lmejd4`(
                contentDescription,
                p0 as BrazeUser
            )
            // Reloads the given WebView with the string wrapped as HTML. The app's asset folder is
            // the base URL, so relative resources resolve there.
            15 -> {
                val view = p0 as WebView
                view.loadDataWithBaseURL(
                    "file:///android_asset/",
                    Okio.wrappedHtml(contentDescription, "workoutDetailDownload"),
                    "text/html",
                    "utf-8",
                    null
                )
                return Unit
            }
            // Builds a stage lookup parameter from the string and the list of stages passed in.
            16 -> {
                val stages = p0 as List<Stage>
                return GetStageUseCase.Param.ForCompetitionType(contentDescription, stages)
            }
            // Cases 17, 24, 26 and 27 all initialize an athlete detail view model with the string.
            17 -> {
                (p0 as AthleteDetailViewModel).initialize(contentDescription)
                return Unit
            }
            // Cases 18, 19, 20, 22, 23 and 25 initialize a stage view model for the string, each
            // with a different follow-up block. Cases 18, 22 and 23 share one block type, told
            // apart by its last argument (0, 1 and 2).
            18 -> {
                val viewModel = p0 as StageViewModel
                viewModel.initializeForCompetitionType(
                    contentDescription,
                    `AndroidDeepLinkHandler$workout$2$1`(viewModel, contentDescription, null, 0)
                )
                return Unit
            }
            19 -> {
                val viewModel = p0 as StageViewModel
                viewModel.initializeForCompetitionType(
                    contentDescription,
                    `Store$provide$2`(viewModel, null, 23)
                )
                return Unit
            }
            20 -> {
                val viewModel = p0 as StageViewModel
                viewModel.initializeForCompetitionType(
                    contentDescription,
                    `AndroidDeepLinkHandler$competitionsMyStage$1$1`(viewModel, null, 0)
                )
                return Unit
            }
            // Any earlier initialize job is cancelled before a new one starts on the default
            // dispatcher, so only the latest load stays referenced.
            21 -> {
                val viewModel = p0 as ArticleViewModel
                viewModel.initializeJob?.cancel(null)
                viewModel.initializeJob = viewModel.launch(
                    viewModel.dispatchers.default_,
                    `Analytics$identify$1`(viewModel, contentDescription, null, null, 8)
                )
                return Unit
            }
            22 -> {
                val viewModel = p0 as StageViewModel
                viewModel.initializeForCompetitionType(
                    contentDescription,
                    `AndroidDeepLinkHandler$workout$2$1`(viewModel, contentDescription, null, 1)
                )
                return Unit
            }
            23 -> {
                val viewModel = p0 as StageViewModel
                viewModel.initializeForCompetitionType(
                    contentDescription,
                    `AndroidDeepLinkHandler$workout$2$1`(viewModel, contentDescription, null, 2)
                )
                return Unit
            }
            24 -> {
                (p0 as AthleteDetailViewModel).initialize(contentDescription)
                return Unit
            }
            25 -> {
                val viewModel = p0 as StageViewModel
                viewModel.initializeForCompetitionType(
                    contentDescription,
                    `AndroidDeepLinkHandler$competitionsMyStage$1$1`(viewModel, null, 1)
                )
                return Unit
            }
            26 -> {
                (p0 as AthleteDetailViewModel).initialize(contentDescription)
                return Unit
            }
            27 -> {
                (p0 as AthleteDetailViewModel).initialize(contentDescription)
                return Unit
            }
            // Binds the string at index 0 of the statement. classId 28 and every higher value do
            // the same.
            28 -> {
                (p0 as AndroidStatement).bindString(0, contentDescription)
                return Unit
            }
            else -> {
                (p0 as AndroidStatement).bindString(0, contentDescription)
                return Unit
            }
        }
    }
}
