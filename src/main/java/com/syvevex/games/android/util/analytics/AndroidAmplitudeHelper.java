/*
 * Sets up an Amplitude experiment client for the application when the object is built. It also
 * prepares a CloudTools instance that is looked up in the root scope of the global Koin context
 * only when first read.
 */
package com.syvevex.games.android.util.analytics;

import com.amplitude.experiment.Experiment;
import com.amplitude.experiment.ExperimentClient;
import com.amplitude.experiment.ExperimentConfig;
import com.syvevex.games.android.App;
import com.syvevex.mobile.consumer.common.CloudTools;
import com.segment.analytics.kotlin.core.Analytics;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class AndroidAmplitudeHelper implements KoinComponent {
    public final ExperimentClient experiment;
    public final Object cloudTools$delegate;

    public AndroidAmplitudeHelper(App application, Analytics analytics) {
        // Passes two endpoint addresses, a 10,000 ms value, three options set to true and 5 * 60 *
        // 1000 = 300,000 ms (five minutes). What each position means is defined by
        // ExperimentConfig's constructor.
        ExperimentConfig experimentConfig = new ExperimentConfig(
                "https://api.lab.amplitude.com/",
                "https://flag.lab.amplitude.com/",
                10_000L,
                true,
                true,
                true,
                5 * 60 * 1000L
        );

        // One client per deployment key, so a later construction reuses this client and its config
        // is not applied.
        experiment = Experiment.initialize(application, "DEPLOYMENT_KEY_PLACEHOLDER", experimentConfig);
        // With SYNCHRONIZED mode the root-scope lookup runs once, on the first read and under a
        // lock. Koin therefore has to be started before that read, but not before construction.
        cloudTools$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(CloudTools.class), null, null));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
