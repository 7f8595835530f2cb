/*
 * One restart lambda type serves six composables: the constructors store arguments in first,
 * second and flag, and invoke casts them back for the branch that classId picks. Each branch
 * forwards Updater.updateChangedFlags(changed or 1), so bit 0 of the stored change flags is set on
 * every restart. Two constructors fix classId to 3 and 4. The other two take classId from the
 * caller and differ in which slot the function goes to.
 */
package com.syvevex.games.android.ui.games.workouts

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.ResolvedTextDirection
import com.syvevex.games.android.ui.competitions.watch.LiveDivisionPillText
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import coil.util._SvgUtils
import io.ktor.util.SelectionHandleIcon
import okhttp3.CertificatePinner
import okio.Options

/**
 * Restart lambda shared by several composables; [classId] selects the composable that is
 * invoked again with the captured arguments.
 */
internal class GamesWorkoutsScreenLambda11 : Function2<ComposerImpl, Int, Unit> {
    private val classId: Int
    private val flag: Boolean
    /**
     * These slots are untyped, so a classId paired with arguments of other types fails with
     * ClassCastException when invoke runs.
     */
    private val first: Any?
    private val second: Any?
    private val changed: Int

    /**
     * Stores first and second as given; classId 0, for example, expects first to be a Function0
     * and second a String.
     */
    constructor(changed: Int, classId: Int, first: Any?, second: Any?, flag: Boolean) {
        this.classId = classId
        this.flag = flag
        this.first = first
        this.second = second
        this.changed = changed
    }

    /**
     * Fixed to classId 3, so invoke routes to NoteView with the score and the function.
     */
    constructor(score: Score, function: Function2<*, *, *>, flag: Boolean, changed: Int) {
        classId = 3
        first = score
        second = function
        this.flag = flag
        this.changed = changed
    }

    /**
     * Fixed to classId 4, the LiveDivisionPillText branch.
     */
    constructor(division: StageWatch.Division, flag: Boolean, function: Function1<*, *>, changed: Int) {
        classId = 4
        first = division
        this.flag = flag
        second = function
        this.changed = changed
    }

    /**
     * Puts the function in first and the other value in second, which is the layout that branches
     * 0 and 1 and the fallback expect.
     */
    constructor(second: Any?, function: Function<*>, flag: Boolean, changed: Int, classId: Int) {
        this.classId = classId
        this.second = second
        first = function
        this.flag = flag
        this.changed = changed
    }

    /**
     * The flags argument is not read; the stored changed value drives every branch.
     */
    override fun invoke(composer: ComposerImpl, flags: Int) {
        when (classId) {
            0 -> {
                val function = first as Function0<*>
                val s = second as String
                // WorkoutHeaderTopSection takes the flags first, then the composer, the text, the
                // function and the flag.
                WorkoutHeaderTopSection(Updater.updateChangedFlags(changed or 1), composer, s, function, flag)
            }
            1 -> {
                val modifier = second as Modifier
                val function = first as Function0<*>
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                SelectionHandleIcon(modifier, function, flag, composer, updateChangedFlags)
            }
            2 -> {
                val direction = first as ResolvedTextDirection
                val manager = second as TextFieldSelectionManager
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                _SvgUtils.TextFieldSelectionHandle(flag, direction, manager, composer, updateChangedFlags)
            }
            3 -> {
                val score = first as Score
                val function = second as Function2<*, *, *>
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                CertificatePinner.Companion.NoteView(score, function, flag, composer, updateChangedFlags)
            }
            4 -> {
                val division = first as StageWatch.Division
                val function = second as Function1<*, *>
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                LiveDivisionPillText(division, flag, function, composer, updateChangedFlags)
            }
            else -> {
                val s = second as String
                val function = first as Function1<*, *>
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                Options.Companion.MeasureUnitButton(s, function, flag, composer, updateChangedFlags)
            }
        }
    }
}
