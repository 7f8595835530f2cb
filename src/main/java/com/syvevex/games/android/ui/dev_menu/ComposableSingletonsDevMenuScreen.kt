/*
 * Keeps four fixed text labels for the dev menu as composable lambdas. Each one is built once into
 * a static field, so every use shares one instance and no new lambda is made on recomposition.
 */
package com.syvevex.games.android.ui.dev_menu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsDevMenuScreen {

	@JvmField
	val lambda_1 = composableLambdaInstance(630541693, false, @Composable { _: RowScope ->
		Text("cause crash")
	})

	@JvmField
	val lambda_2 = composableLambdaInstance(-545483212, false, @Composable { _: RowScope ->
		Text("record error")
	})

	@JvmField
	val lambda_3 = composableLambdaInstance(1943980789, false, @Composable { _: RowScope ->
		Text("Click for FB regis. token")
	})

	@JvmField
	val lambda_4 = composableLambdaInstance(138477494, false, @Composable { _: RowScope ->
		Text("Submit")
	})
}
