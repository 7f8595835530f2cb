/*
 * Installs the shared Measurer2 as the design-info provider on a layout node's semantics, as a
 * function object that Compose can apply to a SemanticsPropertyReceiver. classId only picks a
 * branch: every branch makes the same call, including the else branch for values outside 0 to 10.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

class HomeScreenContentDesignInfo(
    val measurer: Measurer2,
    val classId: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The when is the whole body, so invoke's result is whatever the chosen branch returns.
     * classId 7 and classId 99 end in identical calls.
     */
    override operator fun invoke(receiver: SemanticsPropertyReceiver) = when (classId) {
            0 -> receiver.setDesignInfoProvider(measurer)

            1 -> receiver.setDesignInfoProvider(measurer)

            2 -> receiver.setDesignInfoProvider(measurer)

            3 -> receiver.setDesignInfoProvider(measurer)

            4 -> receiver.setDesignInfoProvider(measurer)

            5 -> receiver.setDesignInfoProvider(measurer)

            6 -> receiver.setDesignInfoProvider(measurer)

            7 -> receiver.setDesignInfoProvider(measurer)

            8 -> receiver.setDesignInfoProvider(measurer)

            9 -> receiver.setDesignInfoProvider(measurer)

            10 -> receiver.setDesignInfoProvider(measurer)

            else -> receiver.setDesignInfoProvider(measurer)
        }
}
