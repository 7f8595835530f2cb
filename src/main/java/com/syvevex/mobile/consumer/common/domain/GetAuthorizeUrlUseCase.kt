package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.EnvironmentRepositoryImpl

class GetAuthorizeUrlUseCase : UseCase() {

    private val environmentRepository by lazy { EnvironmentRepositoryImpl.instance }

    /**
     * Pairs the authorize URL with the verifier it was built from; both must be kept together to
     * finish the exchange.
     */
    data class Result(val url: String, val codeVerifier: String)
}
