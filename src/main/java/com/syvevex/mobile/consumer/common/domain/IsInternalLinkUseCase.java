/*
 * Decides whether a URL points at one of the current environment's own sites. invoke parses the
 * URL with ktor's URLBuilder and passes its host to hostMatchesDomain twice, once for the games
 * domain and once for the main site domain. The environment repository is resolved lazily from
 * Koin.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.data.models.Environment;
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository;

import io.ktor.http.URLBuilder;
import io.ktor.http.URLUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class IsInternalLinkUseCase extends UseCase {
    public final Lazy environmentRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(CommonEnvironmentRepository.class));

    public IsInternalLinkUseCase() {
        super();
    }

    // A link is internal when its host belongs to the games or main site domain of the current environment
    public final boolean invoke(String url) {
        // A null or empty URL returns false before the environment is read.
        if (url != null && url.length() != 0) {
            Environment environment = ((CommonEnvironmentRepository)this.environmentRepository$delegate.getValue()).getCurrentEnvironment();
            URLBuilder builder = URLUtilsKt.URLBuilder(url);
            if (hostMatchesDomain(environment.getGamesDomain(), builder.getHost())
                    || hostMatchesDomain(environment.getMainSiteDomain(), builder.getHost())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hostMatchesDomain(String domain, String host) {
        if (domain == null || host == null || host.isEmpty()) {
            return false;
        }
        int index = domain.indexOf(host);
        while (index >= 0) {
            int end = index + host.length();
            boolean startsAtHost = index == 0 || domain.charAt(index - 1) == '/';
            boolean endsAtHost = end == domain.length() || domain.charAt(end) == '/' || domain.charAt(end) == ':';
            if (startsAtHost && endsAtHost) {
                return true;
            }
            // Searching again from one past the last hit means that overlapping later occurrences
            // are still checked.
            index = domain.indexOf(host, index + 1);
        }
        return false;
    }
}
