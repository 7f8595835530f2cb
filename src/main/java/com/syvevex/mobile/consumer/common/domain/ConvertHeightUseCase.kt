/*
 * A stateless object maps a Param to a Result: feet and inches go to whole centimetres, and
 * centimetres go to whole feet plus inches from 0 to 11.
 */
package com.syvevex.mobile.consumer.common.domain

import java.lang.Math.rint
import kotlin.math.roundToInt

/**
 * Converts a height between centimetres and feet and inches.
 */
object ConvertHeightUseCase {
    sealed class Param {
        data class FtToCm(val feet: Double, val inch: Double) : Param()
        data class CmToFt(val cm: Double) : Param()
    }

    sealed class Result {
        data class Metric(val cm: Int) : Result()
        data class Imperial(val feet: Int, val inch: Int) : Result()
    }

    @JvmStatic
    public operator fun invoke(param: ConvertHeightUseCase.Param): ConvertHeightUseCase.Result {
        // FtToCm folds the inches into feet and divides by the same factor CmToFt multiplies by,
        // rounding half up. For example, 5 ft 11 in is 5.9167 / 0.0328084 = 180.3, which gives 180
        // cm.
        val result = when (param) {
            is ConvertHeightUseCase.Param.FtToCm -> ConvertHeightUseCase.Result.Metric(((param.inch / 12 + param.feet) / 0.0328084).roundToInt())

            is ConvertHeightUseCase.Param.CmToFt -> {
                val feetLong = param.cm * 0.0328084
                // toInt truncates toward zero, so 180 cm (5.9055) keeps 5 ft and leaves 0.9055 as
                // the fraction.
                var feet = feetLong.toInt()
                val decimalInches = feetLong - feet
                // rint rounds halves to the even number; 0.9055 × 12 = 10.87 gives 11 in. A
                // negative height leaves a negative fraction, which gives 0 in.
                var inches = if (decimalInches > 0) rint(decimalInches * 12).toInt() else 0
                // Rounding can reach 12 inches: 182.5 cm becomes 6 ft 0 in, not 5 ft 12 in.
                if (inches == 12) {
                    feet += 1
                    inches = 0
                }
                ConvertHeightUseCase.Result.Imperial(feet = feet, inch = inches)
            }
        }

        return result
    }
}
