package com.syvevex.mobile.consumer.common.ui.setting.app_preferences;

import com.syvevex.mobile.consumer.common.network.api.CrossFitApi$uploadImage$2$1$2;
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class AppPreferencesViewModel extends CommonViewStateViewModel {

    /**
     * The repository is created on first access and guarded by a lock, so concurrent first reads
     * share one instance.
     */
    public final Object userRepository$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new CrossFitApi$uploadImage$2$1$2(this, 6)
    );

    public AppPreferencesViewModel() {
        // Starts with loading=true and autoPlay=true.
        super(new AppPreferencesViewModel$ViewState(true, true));
    }

}
