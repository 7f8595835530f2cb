/*
 * Draws the current user's leaderboard bar and, on request, a per-event breakdown beneath it.
 * UserStatsBarLayout shows a summary row with a dropdown arrow, avatar, ordinal rank, optional
 * country flag, competitor name and total score, all taken from UserLeaderboardStats. The caller
 * owns the expanded flag: a tap only calls onToggleUserStatRow, and the caller must pass the new
 * expanded value back in for the arrow and the breakdown to change. When expanded,
 * UserStatsExpansion renders a header and one row per entry in row.scores, using
 * LeaderboardMetaData.eventNames for event labels when it is available.
 */
package com.syvevex.games.android.ui.games.leaderboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.CountryFlag
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalOrdinalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.Leaderboard.Score
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.common.data.models.UserLeaderboardStats
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * The data parameter is only passed on to UserStatsExpansion, and a null value just means events
 * are labelled by number.
 */
@Composable
fun UserStatsBarLayout(
  data: LeaderboardMetaData?,
  userStats: UserLeaderboardStats,
  expanded: Boolean,
  onToggleUserStatRow: () -> Unit
) {
  val colors = LocalColors.current
  val ordinalConverter = LocalOrdinalConverter.current
  val rank = userStats.rank
  val score = userStats.score
  val row = userStats.row
  val profileImageUrl = row.profileImageUrl
  val countryOfOriginFlag = row.countryOfOriginFlagUrl
  // The rotation depends only on expanded (180 degrees when open, -90 when closed) and is applied
  // solely to the dropdown Icon below.
  var modifier =
	  if (expanded) Modifier.rotate(180f)
	  else {
		Modifier.rotate(-90f)
	  }

  Row(
	  modifier = Modifier
		  .fillMaxWidth()
		  .background(color = colors.offBlack, shape = RectangleShape),
	  horizontalArrangement = Arrangement.Start,
	  verticalAlignment = Alignment.Top,
  ) {
	// The click target spans this whole column, so tapping anywhere in the expanded table also
	// calls onToggleUserStatRow.
	Column(
		modifier = Modifier
						   .fillMaxWidth()
						   .clickable(onClick = { onToggleUserStatRow() }),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start) {
	  Row(
		  modifier = Modifier
							 .fillMaxWidth()
							 .padding(
								 vertical = 20.dp
							 ),
		  horizontalArrangement = Arrangement.Start,
		  verticalAlignment = Alignment.CenterVertically) {
		// The weights .1, .6 and .3 on this column, the identity column and the score text add up
		// to 1 and split the row width between them.
		Column(modifier = Modifier
								 .weight(.1f)
								 .padding(start = 18.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start) {
		  Icon(painterResource(id = R.drawable.ic_dropdown_arrow), null,
			  modifier,
			  tint = colors.grey3)
		}
		Column(modifier = Modifier
								 .weight(.6f)
			,
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start) {
		  Row(
			  modifier = Modifier
								 .fillMaxWidth(),
			  horizontalArrangement = Arrangement.Start,
			  verticalAlignment = Alignment.Top) {
			AsyncImage(model = profileImageUrl, contentDescription = null, modifier = Modifier
																							 .size(52.dp)
																							 .clip(
																								 RoundedCornerShape(
																									 8.dp
																								 ))
			)
			HorizontalSpacer(10.dp)
			Column(modifier = Modifier,
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start) {
			  Row(modifier = Modifier,
				  horizontalArrangement = Arrangement.Start,
				  verticalAlignment = Alignment.Top) {
				// A null or empty rank shows "-". If an ordinal converter exists and the rank
				// parses as an Int, the converter's output is uppercased, so "3" becomes whatever
				// the converter returns for 3. A non-numeric rank such as "t5", or a missing
				// converter, falls back to the uppercased raw string, giving "T5".
				CFText(
					text = rank?.takeIf {
					  it.isNotEmpty()
					}
							?.let { rankStr ->
							  ordinalConverter?.let {
								rankStr.toIntOrNull()
											?.let { intRank ->
											  it(
												  intRank
											  ).uppercase()
											}
							  } ?: rankStr.uppercase()
							} ?: "-", style = Typography.Data.M(colors.offWhite))
			  }
			  Row(modifier = Modifier,
				  horizontalArrangement = Arrangement.Start,
				  verticalAlignment = Alignment.CenterVertically) {
				// The flag and its 8dp spacer are added only when the flag URL is non-null, so the
				// name moves left when there is no flag.
				countryOfOriginFlag?.let {
				  CountryFlag(countryOfOriginFlag, 14.dp, 20.dp)
				  HorizontalSpacer(8.dp)
				}
				CFText(text = row.competitorName.uppercase(), style = Typography.Header.XS(colors.white))
			  }
			}
		  }
		}
		// The score string is shown exactly as given, right-aligned inside the remaining .3 weight
		// with 24dp padding at the end.
		CFText(text = score,
			style = Typography.Data.MBold(
				colors.white
			),
			modifier = Modifier
							 .weight(.3f)
							 .fillMaxWidth()
							 .padding(end = 24.dp),
			textAlign = TextAlign.End)
	  }
	  // This is placed inside the clickable column, so it renders under the summary row and shares
	  // its tap target.
	  if (expanded) {
		UserStatsExpansion(data, userStats)
	  }

	}

  }

}

/**
 * Renders a header row, then a divider, then one 40dp row for each element of stats.row.scores, in
 * list order. An empty list leaves only the header and the divider.
 */
@Composable
fun UserStatsExpansion(data: LeaderboardMetaData?, stats: UserLeaderboardStats) {
  val colors = LocalColors.current
  val strings = LocalStrings.current
  val row = stats.row
  Row(
	  modifier = Modifier
						 .fillMaxWidth()
						 .padding(
							 top = 8.dp,
							 bottom = 16.dp
						 ),
	  horizontalArrangement = Arrangement.Start,
	  verticalAlignment = Alignment.Top) {
	Column(modifier = Modifier
							   .fillMaxWidth()
							   .padding(horizontal = 16.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start) {
	  // The header weights .34, .33 and .33 match the weights of the data rows below, so the
	  // workout, rank and score columns line up.
	  Row(
		  modifier = Modifier
								.fillMaxWidth()
								.height(28.dp),
		  horizontalArrangement = Arrangement.SpaceEvenly,
		  verticalAlignment = Alignment.Top,
	  ) {
		CFText(
			text = strings.get(LocalizedStringKey.GENERAL_WORKOUT)
					.uppercase(),
			style = Typography.Overline.XS(
				colors.grey13
			),
			modifier = Modifier
								 .weight(.34f))
		CFText(
			text = strings.get(LocalizedStringKey.GENERAL_WORLDWIDE_RANK)
					.uppercase(),
			style = Typography.Overline.XS(
				colors.grey13
			),
			textAlign = TextAlign.End,
			singleLine = true,
			modifier = Modifier
								 .weight(.33f))
		CFText(
			text = strings.get(LocalizedStringKey.GENERAL_SCORE)
					.uppercase(),
			style = Typography.Overline.XS(
				colors.grey13
			),
			textAlign = TextAlign.End,
			modifier = Modifier
								 .weight(.33f)
								 .fillMaxWidth()
		)
	  }
	  Divider()
	  for ((index, scoved: Score) in row.scores.withIndex()) {
		// The label defaults to the 1-based list position. A non-null ordinal is treated as
		// 1-based into eventNames: ordinal 2 reads eventNames[1]. A null data, a null eventNames
		// or an out-of-range index falls back to the ordinal's own string.
		var name = (index + 1).toString()
		val ordinal = scoved.ordinal
		if(ordinal != null){
		  val ordinal0 = ordinal.toInt() - 1
		  name= data?.eventNames?.getOrNull(ordinal0)?.toString() ?: scoved.ordinal.toString()
		}
		// A null or empty score or rank shows "--" instead of a blank cell.
		val scoreStr = scoved.score?.takeIf { it.isNotEmpty() } ?: "--"
		val rank = scoved.rank?.takeIf { it.isNotEmpty() } ?: "--"
		// Rows alternate backgrounds, with even indices (the first, third and so on) using
		// offBlack.
		val color = if(index % 2 == 0) colors.offBlack else colors.brandCrossfitBlack
		// A pending score dims only the rank and score text. The event label stays offWhite.
		val textColor = if(scoved.isPending) colors.grey7 else colors.offWhite

		Row(modifier = Modifier
								.fillMaxWidth()
								.height(40.dp)
								.background(color = color, RectangleShape)
								.padding(horizontal = 12.dp),
			horizontalArrangement = Arrangement.SpaceEvenly,
			verticalAlignment = Alignment.CenterVertically
		) {
		  CFText(text = name,
			  style = Typography.Data.SBold(colors.offWhite),
			  modifier = Modifier.weight(.34f))
		  CFText(text = rank, style = Typography.Data.S(textColor),
			  modifier = Modifier
									 .weight(.33f),
			  textAlign = TextAlign.End)
		  CFText(text = scoreStr, style = Typography.Data.S(textColor),
			  modifier = Modifier
								 .weight(.33f),
			  textAlign = TextAlign.End)
		}

	  }

	}
  }
}
