/*
 * Checks ConvertHeightUseCase both ways: centimetres to feet and inches, and feet and inches to
 * centimetres.
 */
package com.syvevex.mobile.consumer.common.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class ConvertHeightUseCaseTest {
    @Test
    fun convertsBothWaysAndCarriesTwelveInchesIntoAFoot() {
        assertEquals(ConvertHeightUseCase.Result.Imperial(5, 11), ConvertHeightUseCase(ConvertHeightUseCase.Param.CmToFt(180.0)))
        // 182.5 cm is about 71.85 inches, that is 5 ft 11.85 in. The expected result is 6 ft 0, so
        // inches that reach 12 are carried into the foot.
        assertEquals(ConvertHeightUseCase.Result.Imperial(6, 0), ConvertHeightUseCase(ConvertHeightUseCase.Param.CmToFt(182.5)))
        assertEquals(ConvertHeightUseCase.Result.Metric(183), ConvertHeightUseCase(ConvertHeightUseCase.Param.FtToCm(6.0, 0.0)))
        assertEquals(ConvertHeightUseCase.Result.Metric(180), ConvertHeightUseCase(ConvertHeightUseCase.Param.FtToCm(5.0, 11.0)))
    }
}
