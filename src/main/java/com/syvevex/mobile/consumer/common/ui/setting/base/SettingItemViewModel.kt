/*
 * Models rows of a settings list: level rows, and text rows with a title, a display value and an
 * edit flag. The height, weight and bio subtypes work out the display value from their inputs in
 * the constructor, through companion helpers called in the call to the Text constructor. Height
 * also converts between centimetres and feet-and-inches through ConvertHeightUseCase, and treats
 * any unparsable input or unexpected result as empty.
 */
package com.syvevex.mobile.consumer.common.ui.setting.base

import com.syvevex.mobile.consumer.common.data.models.ImperialHeight
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.domain.ConvertHeightUseCase
import java.util.Locale

// Setting item wrapper
abstract class SettingItemViewModel {

    class Level(val level: Int, val title: String?) : SettingItemViewModel()

    /**
     * value is the display string and is null when there is nothing to show. Each subtype computes
     * it in its call to this constructor.
     */
    open class Text(
        open val title: String, internal val value: String?,
        val canEdit: Boolean
    ) : SettingItemViewModel() {

        /**
         * The defaults chain in order: isMetric, then the cm or ft/in fields, then the display
         * value. For a non-metric user with an integer height of 70, feet is "5" and inch is "10".
         * A null height leaves every field empty, so the display value is null.
         */
        data class Height(
            override val title: String, val user: User,
            internal val cmLocalizedString: String,
            internal val ftLocalizedString: String,
            internal val inLocalizedString: String,
            val isMetric: Boolean = isCm(user),
            val centimeter: String = if (isMetric) user.height?.toString() ?: "" else "",
            val feet: String = if (!isMetric) user.height?.div(12)?.toString() ?: "" else "",
            val inch: String = if (!isMetric) user.height?.rem(12)?.toString() ?: "" else ""
        ) : Text(
            title,
            heightValue(isMetric, centimeter, feet, inch, cmLocalizedString, ftLocalizedString, inLocalizedString),
            true
        ) {

            /**
             * Centimetres as feet and inches; empty fields when the text is not a number.
             */
            fun toImperial(centimeters: String): ImperialHeight {
                // Text that is not a number gives null here, so no conversion runs and the empty
                // ImperialHeight is returned. Any result that is not Imperial also gives the empty
                // ImperialHeight.
                val result = centimeters.toDoubleOrNull()?.let { ConvertHeightUseCase(ConvertHeightUseCase.Param.CmToFt(it)) }
                return if (result is ConvertHeightUseCase.Result.Imperial) {
                    ImperialHeight(result.feet.toString(), result.inch.toString())
                } else {
                    ImperialHeight("", "")
                }
            }

            /**
             * Feet and inches as centimetres; empty when either text is not a number.
             */
            fun toCentimeters(feet: String, inches: String): String {
                // Both fields must parse, so a blank inches field gives "" even when feet is
                // valid.
                val feetValue = feet.toDoubleOrNull() ?: return ""
                val inchValue = inches.toDoubleOrNull() ?: return ""
                val result = ConvertHeightUseCase(ConvertHeightUseCase.Param.FtToCm(feetValue, inchValue))
                return (result as? ConvertHeightUseCase.Result.Metric)?.cm?.toString() ?: ""
            }

            companion object {
                private fun isCm(user: User): Boolean {
                    // A null unit becomes empty and counts as imperial. Locale.ROOT keeps the
                    // lowercasing the same on every device locale.
                    val heightUnit = user.heightUnit?.lowercase(Locale.ROOT) ?: ""
                    return heightUnit == "cm"
                }

                // Displayed value: "<cm> <unit>" for metric, "<ft> <unit> <in> <unit>" otherwise
                private fun heightValue(isMetric: Boolean,
                                        centimeter: String,
                                        feet: String,
                                        inch: String,
                                        cmLocalizedString: String,
                                        ftLocalizedString: String,
                                        inLocalizedString: String): String? {
                    // For example, metric "180" with "cm" gives "180 cm". The imperial form needs
                    // both feet and inch to be non-empty, or it returns null.
                    if (isMetric) {
                        if (centimeter.isNotEmpty())
                            return "$centimeter $cmLocalizedString"
                    } else {
                        if (feet.isNotEmpty() && inch.isNotEmpty())
                            return "$feet $ftLocalizedString $inch $inLocalizedString"
                    }
                    return null
                }
            }
        }
        /**
         * The display value does not depend on isMetric. It is the weight followed by the unit as
         * stored, or the weight alone when the unit is null, so 72 with "kg" shows "72 kg".
         */
        data class Weight(override val title: String, val user: User,
                          val isMetric: Boolean = isKg(user)) : Text(title,
            weightValue(user), true) {

            companion object {
                private fun isKg(user: User): Boolean {
                    return (user.weightUnit ?: "").lowercase(Locale.ROOT) == "kg"
                }

                private fun weightValue(user: User): String? {
                    val weight = user.weight
                    if (weight != null)
                        return user.weightUnit?.let { "$weight $it" } ?: weight.toString()
                    return null
                }
            }
        }
        /**
         * Newlines become spaces so the bio shows on one line. A null bio gives a null value.
         */
        data class Bio(val bio: String?, override val title: String) : Text(title, bio?.replace("\n", " "), true)
    }

    companion object
}
