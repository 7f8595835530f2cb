package com.syvevex.mobile.consumer.common.ui.base;

import androidx.lifecycle.ViewModel;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinComponent;

/**
 * Base ViewModel that resolves its dependencies from the global Koin instance.
 */
public class PlatformViewModel extends ViewModel implements KoinComponent {

    /**
     * Always resolves from one shared Koin instance rather than a per-ViewModel container.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

}
