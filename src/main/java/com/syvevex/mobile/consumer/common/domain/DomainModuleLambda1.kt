/*
 * Maps an integer id, fixed at construction, to a new instance of one of thirty domain classes, in
 * the shape of a Koin definition function over a Scope and a ParametersHolder. One
 * DomainModuleLambda1 object always builds the same type, and each invoke call runs that type's
 * no-argument constructor again.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository
import com.syvevex.mobile.consumer.common.data.repositories.MainSiteRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * classId picks the branch in invoke and is not range-checked, so any Int is accepted here.
 */
class DomainModuleLambda1(private val classId: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, holder: ParametersHolder) : Any? {
        // The result is typed Any?, so a caller must cast it; for example classId 9 returns a
        // GetUserUseCase, and ids 1 and 2 return repositories rather than use cases.
        return when (classId) {
            0 -> CreateSessionUseCase()
            1 -> AffiliatesRepository()
            2 -> MainSiteRepository()
            3 -> GetNotificationSettingsUseCase()
            4 -> UpdateBrazeNotificationStatusUseCase()
            5 -> UpdateBenchmarksUseCase()
            6 -> GetAccountSettingURLUseCase()
            7 -> GetGenderListUseCase()
            8 -> GetLeaderboardUseCase()
            9 -> GetUserUseCase()
            10 -> GetCountryAndStateUseCase()
            11 -> GetAthleteLevelUseCase()
            12 -> GetCompetitionDashboardURLUseCaseURLUseCase()
            13 -> GetPercentileCompareTypeUseCase()
            14 -> GetDivisionLabelUseCase()
            15 -> GetUserHasActiveCertUseCase()
            16 -> UpdateNotificationSettingsUseCase()
            17 -> NotificationRequestedUseCase()
            18 -> GetAppOptionsUseCase()
            19 -> GetScoresUseCase()
            20 -> SearchAthletesUseCase()
            21 -> GetUserBenchmarkUseCase()
            22 -> SearchAthletesByCompetitionUseCase()
            23 -> GetBenchmarkDetailUseCase()
            24 -> UpdateBenchmarkPercentileComparedUseCase()
            25 -> GetBenchmarkPercentileComparedUseCase()
            26 -> GetAthleteActiveCompetitionUseCase()
            27 -> IsInternalLinkUseCase()
            // Id 28 is the last explicit case; any other value, such as 29 or -1, falls through to
            // the else branch and yields SearchTeamsByCompetitionUseCase.
            28 -> GenerateCTAUseCase()
            else -> SearchTeamsByCompetitionUseCase()
        }
    }
}
