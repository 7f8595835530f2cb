/*
 * Holds one shared composable lambda that hands its box-with-constraints scope and HomeCard.Skrim
 * to ApplySkrim, so every caller reads this single instance.
 */
package com.syvevex.games.android.ui.home.sections

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syvevex.mobile.consumer.common.data.models.HomeCard

internal object `ComposableSingletons$HomeStoriesSectionKt` {
    /**
     * Exposed as a static field of the object. Masking with 0x7e keeps only the change bits of the
     * two arguments passed on.
     */
    @JvmField
    val `lambda$-244305143`: ComposableLambda = composableLambdaInstance(
        key = -244305143,
        tracked = false,
        block = { cardLayoutScope: BoxWithConstraintsScope, skrim: HomeCard.Skrim, composer: Composer?, changed: Int ->
            ApplySkrim(cardLayoutScope, skrim, composer, changed and 0x7e)
            Unit
        })
}
