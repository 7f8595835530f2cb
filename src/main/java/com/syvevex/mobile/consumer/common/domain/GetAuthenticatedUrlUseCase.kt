package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import org.koin.core.component.inject

/**
 * UseCase responsible for transforming a given url into a navigable link with "mobile-app-client" query parameter in it.
 */
class GetAuthenticatedUrlUseCase : UseCase() {

    private val authRepository: AuthRepositoryImpl by inject()
    private val environmentsUseCase: EnvironmentsUseCase by inject()
    private val isInternalLinkUseCase: IsInternalLinkUseCase by inject()

    /**
     * The url is parsed before the internal check, so a malformed string fails even when it would
     * be returned unchanged.
     */
    suspend operator fun invoke(url: String): String {
        val newUrl = URLBuilder(url).apply {
            parameters.set("mobile-app-client", "1")
        }.build()
        val builtUrlString = newUrl.toString()
        val builtUrlHost = newUrl.host

        // If the url is not internal, return original url.
        if (!isInternalLinkUseCase(url)) return url

        (environmentsUseCase(EnvironmentsUseCase.Param.Get) as? EnvironmentsUseCase.Result.Get)?.let {
            // If the url is from sso domain, return original url.
            val isSsoLink = builtUrlHost.contains(Url(it.active.ssoDomain).host)
            if (isSsoLink) return url

            // Check if the url is from api domain.
            val isApiLink = builtUrlHost.contains(Url(it.active.apiDomain).host)

            // if the url is from api domain, return url with the query parameter.
            if (isApiLink) return builtUrlString

            // For any other url that is not from api domain, get the authenticated url.
            return when (val response = authRepository.getAuthenticatedUrl(builtUrlString)) {
                is Either.Left -> response.value
                is Either.Right -> url
            }
        }
        // Without an active environment, return original url.
        return url
    }
}
