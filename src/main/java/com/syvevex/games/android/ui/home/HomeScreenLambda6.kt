/*
 * A two-argument composable callback that calls one of two Content functions again using arguments
 * captured at construction. The constructor chosen fixes classId: 0 for the home content and 1 for
 * edit athlete profile. It also fills ten untyped fields, arg0 through arg9, and invoke casts them
 * back to the types that constructor stored. The second argument passed to invoke must be an Int,
 * but its value is unused. The changed flags come from the captured arg9 with its low bit set,
 * passed through Updater.updateChangedFlags.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import com.syvevex.games.android.ui.settings.EditAthleteProfileScreenKt
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel

class HomeScreenLambda6 : Function2<Any?, Any?, Any> {
    /**
     * Only 0 and 1 are ever assigned. Because invoke tests for 0 alone, any other value would take
     * the edit profile branch.
     */
    val classId: Int
    /**
     * The first Function0 in both layouts. It is Content's first argument for classId 0 and its
     * fifth argument for classId 1.
     */
    val arg0: Function0<*>
    /**
     * Holds the List for classId 0 and the EditAthleteProfileViewModel for classId 1.
     */
    val arg1: Any?
    val arg2: Boolean
    /**
     * The meaning of arg3 through arg8 depends on the layout. For example, arg3 is the first text
     * for 0 but the Success state for 1. A new constructor must store each value at the index that
     * invoke casts back.
     */
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?
    val arg6: Any?
    val arg7: Any?
    val arg8: Any?
    val arg9: Int

    /**
     * Fields are not stored in parameter order here. function0, the fifth parameter, goes to arg0
     * and the view model goes to arg1, so invoke has to reorder them when calling the edit profile
     * Content.
     */
    constructor(
        editAthleteProfileViewModel: EditAthleteProfileViewModel,
        success: EditAthleteProfileViewModel.Success,
        flag: Boolean,
        scrollState: ScrollState,
        function0: Function0<*>,
        function0Arg1: Function0<*>,
        function1: Function1<*, *>,
        function0Arg2: Function0<*>,
        function0Arg3: Function0<*>,
        changed: Int
    ) {
        this.classId = 1
        this.arg0 = function0
        this.arg1 = editAthleteProfileViewModel
        this.arg2 = flag
        this.arg3 = success
        this.arg4 = scrollState
        this.arg5 = function0Arg1
        this.arg6 = function1
        this.arg7 = function0Arg2
        this.arg8 = function0Arg3
        // The caller's changed value is kept and reused on every invoke; the flags passed to
        // invoke are ignored.
        this.arg9 = changed
    }

    /**
     * Parameters are stored in the order they are declared, so field indices follow Content's
     * argument order directly.
     */
    constructor(
        function0: Function0<*>,
        list: List<*>,
        flag: Boolean,
        firstText: String,
        secondText: String,
        thirdText: String,
        fourthText: String,
        fifthText: String,
        homeViewModel: HomeViewModel,
        changed: Int
    ) {
        this.classId = 0
        this.arg0 = function0
        this.arg1 = list
        this.arg2 = flag
        this.arg3 = firstText
        this.arg4 = secondText
        this.arg5 = thirdText
        this.arg6 = fourthText
        this.arg7 = fifthText
        this.arg8 = homeViewModel
        this.arg9 = changed
    }

    override fun invoke(composer: Any?, changedArg: Any?): Any {
        when (this.classId) {
            0 -> {
                val list = this.arg1 as List<*>
                val firstText = this.arg3 as String
                val secondText = this.arg4 as String
                val thirdText = this.arg5 as String
                val fourthText = this.arg6 as String
                val fifthText = this.arg7 as String
                val homeViewModel = this.arg8 as HomeViewModel
                val composerImpl = composer as ComposerImpl
                // This only checks that the flags are an Int; the value is discarded.
                changedArg as Int
                // The stored flags have bit 1 forced on before use. For example, changed 0 becomes
                // 0 or 1 = 1, and changed 4 becomes 5.
                HomeScreenKt.Content(
                    this.arg0,
                    list,
                    this.arg2,
                    firstText,
                    secondText,
                    thirdText,
                    fourthText,
                    fifthText,
                    homeViewModel,
                    composerImpl,
                    Updater.updateChangedFlags(this.arg9 or 1)
                )
                return Unit
            }
            else -> {
                val editAthleteProfileViewModel =
                    this.arg1 as EditAthleteProfileViewModel
                val success = this.arg3 as EditAthleteProfileViewModel.Success
                val scrollState = this.arg4 as ScrollState
                val function0 = this.arg5 as Function0<*>
                val function1 = this.arg6 as Function1<*, *>
                val function0Arg2 = this.arg7 as Function0<*>
                val function0Arg3 = this.arg8 as Function0<*>
                val composerImpl2 = composer as ComposerImpl
                changedArg as Int
                // arg0 moves from the first field to the fifth argument, restoring the
                // constructor's original parameter order.
                EditAthleteProfileScreenKt.Content(
                    editAthleteProfileViewModel,
                    success,
                    this.arg2,
                    scrollState,
                    this.arg0,
                    function0,
                    function1,
                    function0Arg2,
                    function0Arg3,
                    composerImpl2,
                    Updater.updateChangedFlags(this.arg9 or 1)
                )
                return Unit
            }
        }
    }
}
