package com.syvevex.games.android.util.analytics;

import androidx.compose.runtime.Pending$keyMap$2;
import androidx.transition.Transition$1;

import coil.memory.EmptyStrongMemoryCache;

import com.amplitude.experiment.DefaultExperimentClient;
import com.amplitude.experiment.Experiment;
import com.amplitude.experiment.ExperimentConfig;
import com.amplitude.experiment.ExperimentConfig$Defaults;
import com.android.volley.toolbox.HurlStack;
import com.syvevex.games.android.App;
import com.google.android.gms.dynamite.zze;
import com.segment.analytics.kotlin.core.Analytics;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyMap;

import okhttp3.CertificatePinner$Companion;

import okio.Options$Companion;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class AndroidAmplitudeHelper implements KoinComponent {
    public final DefaultExperimentClient experiment;
    public final Object cloudTools$delegate;

    public AndroidAmplitudeHelper(App application, Analytics analytics) {
        // A fixed experiment config; the fetch timeout is 10,000 ms and the cache interval is 5 *
        // 60 * 1000 = 300,000 ms, or five minutes.
        ExperimentConfig experimentConfig = new ExperimentConfig(
                ExperimentConfig$Defaults.FALLBACK_VARIANT,
                EmptyMap.INSTANCE,
                1,
                "https://api.lab.amplitude.com/",
                "https://flag.lab.amplitude.com/",
                1,
                10_000L,
                true,
                true,
                true,
                5 * 60 * 1000L,
                true,
                null,
                new zze(5)
        );

        DefaultExperimentClient instance;
        // Lookup and insert share one lock on the instance map, so two helpers created at once
        // still end up with a single client for this key.
        synchronized (Experiment.instances) {
            instance = (DefaultExperimentClient) Experiment.instances.get("$default_instance.client-DEPLOYMENT_KEY_PLACEHOLDER");
            if (instance == null) {
                Options$Companion.implementation = new Transition$1();
                ExperimentConfig finalConfig;
                // A user provider is filled in only when the config lacks one; an existing
                // provider is kept as it is.
                if (experimentConfig.userProvider == null) {
                    ExperimentConfig builder = experimentConfig.copyToBuilder$sdk_release();
                    builder.userProvider = new HurlStack(application);
                    finalConfig = builder.build();
                } else {
                    finalConfig = experimentConfig;
                }
                instance = new DefaultExperimentClient(finalConfig, Experiment.httpClient, new EmptyStrongMemoryCache(application, 20), Experiment.executorService);

                // Stored under the same key used for the lookup, so a later construction reuses
                // this client and its config is not applied.
                Experiment.instances.put("$default_instance.client-DEPLOYMENT_KEY_PLACEHOLDER", instance);
            }
        }
        experiment = instance;
        // The delegate is lazy, so nothing behind it is built until first use.
        cloudTools$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Pending$keyMap$2(this, 3));
    }

    @Override
    public final Koin getKoin() {
        return CertificatePinner$Companion.getKoin();
    }
}
