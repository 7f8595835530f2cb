/*
 * Puts eight one-argument callbacks behind one Function1, picked by classId, all closing over the
 * same two strings f0 and f1. Branches 0 to 3 pass the pair and a BrazeUser to attribute helpers.
 * Branch 4 loads f1 as HTML into a WebView with f0 as base URL. Branches 5 and 6 restart a view
 * model's initialization coroutine on its default dispatcher. Any other classId binds both strings
 * to a statement.
 */
package com.braze.ui

import android.webkit.WebView

import app.cash.sqldelight.coroutines.`FlowQuery$asFlow$1`
import app.cash.sqldelight.driver.android.AndroidStatement

import coil.compose.`UtilsKt$$ExternalSyntheticLambda2`

import com.braze.BrazeUser
import com.braze.ui.actions.brazeactions.steps.AddToCustomAttributeArrayStep
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.segment.analytics.kotlin.core.`Analytics$identify$1`

class `UserJavascriptInterfaceBase$$ExternalSyntheticLambda5`(
    val f0: String,
    val classId: Int,
    val f1: String
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> UserJavascriptInterfaceBase.`$r8$lambda$53oENMr3x9wt6EIdBbiXGdr1hiQ`(
                f0,
                f1,
                p1 as BrazeUser
            )
            1 -> UserJavascriptInterfaceBase.`$r8$lambda$9QY_gIFVk7gm82oVksv3lzu7JJo`(
                f0,
                f1,
                p1 as BrazeUser
            )
            2 -> UserJavascriptInterfaceBase.`$r8$lambda$97BEcPOuCN9K11VqOhPjX89c2jA`(
                f0,
                f1,
                p1 as BrazeUser
            )
            3 -> AddToCustomAttributeArrayStep.`$r8$lambda$vDis8BtkbRHJG_lrfm3CBzxnxAI`(
                f0,
                f1,
                p1 as BrazeUser
            )
            // The null final argument leaves the history URL unset.
            4 -> (p1 as WebView).loadDataWithBaseURL(
                f0,
                f1,
                "text/html",
                "utf-8",
                null
            )
            5 -> {
                val model = p1 as StageScheduleDetailViewModel
                val lambda = `UtilsKt$$ExternalSyntheticLambda2`(f0, 15)
                // Cancel any running initialization before starting a new one
                val sharedInitializeJob = model.sharedInitializeJob
                // A null job is skipped. Otherwise the old job is cancelled so it does not keep
                // running beside the one stored below.
                sharedInitializeJob?.cancel(null)
                val block = `FlowQuery$asFlow$1`(model, lambda, f1, null)
                model.sharedInitializeJob = model.launch(model.`getDispatchers$Common_release`().default_, block)
                Unit
            }
            6 -> {
                val model = p1 as ArticleViewModel
                // Cancel any running initialization before starting a new one
                val initializeJob = model.initializeJob
                // Same cancel-then-replace order as the branch above, using the model's
                // initializeJob.
                initializeJob?.cancel(null)
                val block = `Analytics$identify$1`(model, f0, f1, null, 10)
                model.initializeJob = model.launch(model.`getDispatchers$Common_release`().default_, block)
                Unit
            }
            else -> {
                (p1 as AndroidStatement).bindString(0, f0)
                // f0 is bound at index 0 and f1 at index 1. The cast of p1 on the line above
                // carries over here.
                p1.bindString(1, f1)
            }
        }
    }
}
