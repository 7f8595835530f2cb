package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.data.repositories.AndroidEnvironmentRepository
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository

class EnvironmentsUseCase : UseCase() {
    // Param Definition
    sealed class Param {
        object Get: Param()
        data class Set(val env: Environment): Param()
    }
    // Result Definition
    sealed class Result {
        data class Get(val active: Environment, val list: List<Environment>): Result()
        object Set: Result()
    }

    private val environmentRepository: CommonEnvironmentRepository by lazy {
        AndroidEnvironmentRepository()
    }

    /**
     * Get returns the active environment together with the full list; Set only stores the choice
     * and returns no data.
     */
    operator fun invoke(param: Param): Result = when (param) {
        is Param.Get -> getEnvironments(param)
        is Param.Set -> setEnvironment(param)
    }

    private fun getEnvironments(get: Param.Get): Result {
        return Result.Get(
            active = environmentRepository.currentEnvironment,
            list = environmentRepository.environments
        )
    }

    private fun setEnvironment(set: Param.Set): Result {
        // Assigning env on the repository is the only way the active environment changes here.
        environmentRepository.env = set.env
        return Result.Set
    }


}
