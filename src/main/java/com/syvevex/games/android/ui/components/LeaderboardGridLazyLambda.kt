/*
 * Draws one lazy-list item whose content is picked by classId, which acts as a Function3 taking
 * the item scope, composer and an int. The three stored values change meaning with each case and
 * are cast on every call. So a value whose type doesn't match its case throws ClassCastException
 * when the item is drawn.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.util.VerticalSpacer
import com.syvevex.games.android.ui.main_site.workout.Bottom
import com.syvevex.games.android.ui.main_site.workout.Thumbnail
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModel
import korlibs.memory.CFText
import okhttp3.CacheControl

/**
 * The field names match only case 0; other cases read the same three fields as other types.
 */
class LeaderboardGridLazyLambda(
	val error: Any?,
	val onFiltersClicked: Any?,
	val onRetryClicked: Function<*>,
	val classId:Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

	// Takes the two callbacks in the opposite order to the primary constructor.
	constructor(
		error: Any?,
		onRetryClicked: Function<*>,
		onFiltersClicked: Function<*>,
		classId: Int
	) : this(error, onFiltersClicked as Any?, onRetryClicked, classId)

	override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
		when(classId){
			0->{
				// Case 0 needs error to be a String and both callbacks to take no arguments.
				Error(error as String, onRetryClicked as () -> Unit, onFiltersClicked as () -> Unit);
			}
			1->{
				(error as MainSiteWorkoutViewModel.ViewState.Success).thumbnailURL?.let { Thumbnail(it) }
				Bottom(
					error as MainSiteWorkoutViewModel.ViewState.Success,
					onFiltersClicked as MainSiteWorkoutViewModel,
					onRetryClicked as () -> Unit);
			}
			2->{
				// Case 2 needs error to hold a SavedWorkout and both callbacks to take one
				// argument.
				CacheControl.WorkoutContent(
					error as SavedWorkout,
					onRetryClicked as (Any?) -> Unit,
					onFiltersClicked as (Any?) -> Unit
				);
			}
			else->{
				// One 24 dp value sets both the column padding and each spacer's height.
				val dp = 24.dp
				Column(
					Modifier.fillMaxSize().padding(dp),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					VerticalSpacer(dp)

					// For the default case, error must be a LocalizedString and onFiltersClicked a
					// Colors; the title is shown in upper case.
					CFText(
						text = (error as LocalizedString).get(LocalizedStringKey.SAVED_WORKOUTS_EMPTY_TITLE).uppercase(),
						style = Typography.Header.M(
							(onFiltersClicked as Colors).black
						)
					)

					VerticalSpacer(dp)

					CFText(
						text = (error as LocalizedString).get(LocalizedStringKey.SAVED_WORKOUTS_EMPTY_DETAIL),
						style = Typography.Body.L((onFiltersClicked as Colors).black),
						textAlign = TextAlign.Center
					)

					VerticalSpacer(dp)

					ButtonView(
						title = (error as LocalizedString).get(LocalizedStringKey.SAVED_WORKOUTS_EMPTY_CTA),
						style = ButtonStyle.Primary.Blue(),
						size = ButtonSize.Large,
						onClick = remember(onRetryClicked) { { (onRetryClicked as () -> Unit)() } }
					)
				}
			}
		}
	}
}
