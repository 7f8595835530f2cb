/*
 * Reads and switches the app environment through the injected environment repository. invoke
 * routes Param.Get to a read of the active environment plus the full list, and Param.Set to
 * storing the chosen environment's name.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import org.koin.core.component.inject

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

    /**
     * Koin resolves this on first access, so the module must provide CommonEnvironmentRepository
     * before the first invoke.
     */
    private val environmentRepository: CommonEnvironmentRepository by inject()

    /**
     * The when is exhaustive over the sealed Param, so a new Param subclass needs a branch here.
     */
    operator fun invoke(param: Param): Result = when (param) {
        is Param.Get -> getEnvironments(param)
        is Param.Set -> setEnvironment(param)
    }

    private fun getEnvironments(get: Param.Get): Result {
        return Result.Get(
            active = environmentRepository.getCurrentEnvironment(),
            list = environmentRepository.getEnvironments()
        )
    }

    private fun setEnvironment(set: Param.Set): Result {
        // Stores the chosen name, so the choice holds after a restart.
        environmentRepository.getAndSetEnvironment(set.env.name)
        // Result.Set holds no data; the new active environment is read with a Param.Get call.
        return Result.Set
    }


}
