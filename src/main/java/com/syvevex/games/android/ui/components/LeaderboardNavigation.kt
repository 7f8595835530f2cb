/*
 * Turns a clicked item into a navigation request on the RouterManager, with classId choosing how
 * the untyped value is read. Rows and athlete ids open an athlete detail route, workouts go to
 * navigateToWorkoutItem, and home cards open an article or a main-site workout. Each value is cast
 * without a check, so a type that does not match classId throws ClassCastException.
 */
package com.syvevex.games.android.ui.components

import coil.compose.`UtilsKt$$ExternalSyntheticLambda2`

import com.braze.ui.`UserJavascriptInterfaceBase$$ExternalSyntheticLambda5`
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager

internal class LeaderboardNavigation(
  private val manager: RouterManager,
  private val classId: Int,
) : Function1<Any, Unit> {
  public operator override fun invoke(value: Any): Unit {
    when (classId) {
      0 -> {
        // For a row the competitor id is taken from it and the route carries the COMPETITIONS tab;
        // branch 1 does the same with a raw id string and the ATHLETES tab.
        val row = value as Leaderboard.Row
        val competitorId = row.competitorId
        val tab = BottomNavTab.COMPETITIONS
        // The view model is looked up in the Koin root scope at click time, not held by this
        // class.
        val model = manager.getKoin().scopeRegistry.rootScope.get<AthleteDetailViewModel>(AthleteDetailViewModel::class, null, null)
        manager.navigate(Route.Athletes.Detail(model, `UtilsKt$$ExternalSyntheticLambda2`(competitorId, 26), tab))
        return Unit
      }
      1 -> {
        val id = value as String
        val tab = BottomNavTab.ATHLETES
        val model = manager.getKoin().scopeRegistry.rootScope.get<AthleteDetailViewModel>(AthleteDetailViewModel::class, null, null)
        manager.navigate(Route.Athletes.Detail(model, `UtilsKt$$ExternalSyntheticLambda2`(id, 24), tab))
        return Unit
      }
      2 -> {
        manager.navigateToWorkoutItem(value as CompetitionWorkout)
        return Unit
      }
      else -> {
        val card = value as HomeCard
        if (!card.isWod) {
          // An article opens only when both its URL and its share URL are known.
          val url = card.url ?: return Unit
          val shareUrl = card.shareUrl ?: return Unit
          manager.navigate(Route.Article(url, manager.getKoin().scopeRegistry.rootScope.get<ArticleViewModel>(ArticleViewModel::class, null, null), `UserJavascriptInterfaceBase$$ExternalSyntheticLambda5`(url, 6, shareUrl)))
        } else {
          // A workout card with a null objectId does nothing; otherwise objectId.toInt() is turned
          // into a string for navigateToMainSiteWorkout.
          val objectId = card.objectId
          if (objectId != null) {
            manager.navigateToMainSiteWorkout(objectId.toInt().toString())
          }
        }
        return Unit
      }
    }
  }
}
