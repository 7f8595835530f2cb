/*
 * Gives API classes shared access to dependencies held in the global Koin container, with every
 * lookup going through the root scope of the context that getKoin returns. CloudTools and Json are
 * resolved once per instance on first use and then cached. The two HTTP clients, the environment
 * and the localized strings are looked up again on every call. The two HttpClient instances differ
 * only by their qualifier, KEY_BEARER_CLIENT or KEY_NOAUTH_CLIENT. handleException maps any
 * exception to an ApiError so callers deal with one error type.
 */
package com.syvevex.mobile.consumer.common.network.api;

import com.syvevex.mobile.consumer.common.CloudTools;
import com.syvevex.mobile.consumer.common.data.models.ApiError;
import com.syvevex.mobile.consumer.common.data.models.Environment;
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository;
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString;

import io.ktor.client.HttpClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.Json;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;

public abstract class Api implements KoinComponent {
    public static final Companion Companion = new Companion();
    /**
     * Synchronized lazy value: the first getCloudTools call resolves CloudTools from the root
     * scope, and every later call returns that same instance. The field is typed Object, so
     * getCloudTools casts it back to Lazy.
     */
    public final Object cloudTools$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<CloudTools>() {
        @Override
        public final CloudTools invoke() {
            Koin koin = getKoin();
            Scope scope = koin.getScopeRegistry().getRootScope();
            return (CloudTools) scope.get(Reflection.getOrCreateKotlinClass(CloudTools.class), null, null);
        }
    });
    /**
     * Same synchronized lazy pattern as cloudTools$delegate, caching the Json instance for
     * getJson.
     */
    public final Object json$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<Json>() {
        @Override
        public final Json invoke() {
            Koin koin = getKoin();
            Scope scope = koin.getScopeRegistry().getRootScope();
            return (Json) scope.get(Reflection.getOrCreateKotlinClass(Json.class), null, null);
        }
    });

    public static final class Companion {
    }

    /**
     * An ApiError is returned as it is, so an error that is already mapped is not wrapped twice.
     * Any other exception keeps its message, or an empty string when that message is null.
     */
    public static ApiError handleException(Exception exc) {
        if (exc instanceof ApiError) {
            return (ApiError) exc;
        }
        String message = exc.getMessage();
        if (message == null) {
            message = "";
        }
        // Code 0 (no response), the wrapped exception as payload, no path or url.
        return new ApiError(0, message, exc, null, null);
    }

    /**
     * Resolved on every call and not cached; the qualifier string must match the name the client
     * was registered under, or Koin fails the lookup.
     */
    public final HttpClient getBearerClient() {
        StringQualifier named = QualifierKt.named("KEY_BEARER_CLIENT");
        Koin koin = getKoin();
        return (HttpClient) koin.getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(HttpClient.class), named, null);
    }

    public final CloudTools getCloudTools() {
        return (CloudTools) ((Lazy) this.cloudTools$delegate).getValue();
    }

    public final Json getJson() {
        return (Json) ((Lazy) this.json$delegate).getValue();
    }

    /**
     * The repository is looked up on each call, so the result is whichever environment is current
     * at that moment.
     */
    public final Environment getEnv() {
        CommonEnvironmentRepository commonEnvironmentRepository = (CommonEnvironmentRepository) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(CommonEnvironmentRepository.class), null, null);
        return commonEnvironmentRepository.getCurrentEnvironment();
    }

    public final LocalizedString localizedStrings() {
        return (LocalizedString) getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LocalizedString.class), null, null);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    public final HttpClient getNoAuthClient() {
        StringQualifier named = QualifierKt.named("KEY_NOAUTH_CLIENT");
        Koin koin = getKoin();
        return (HttpClient) koin.getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(HttpClient.class), named, null);
    }
}
