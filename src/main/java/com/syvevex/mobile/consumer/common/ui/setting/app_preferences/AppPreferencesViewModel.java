/*
 * View model for the app preferences screen, keeping its ViewState in the inherited state flow and
 * reaching user data through a repository resolved from Koin. The state starts as loading with
 * autoPlay on, and changes go through the inherited updateViewState. The repository is fetched
 * lazily on the first getUserRepository call rather than at construction, so Koin only has to be
 * ready by then.
 */
package com.syvevex.mobile.consumer.common.ui.setting.app_preferences;

import com.syvevex.mobile.consumer.common.data.repositories.UserRepository;
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;

public final class AppPreferencesViewModel extends CommonViewStateViewModel<AppPreferencesViewModel.ViewState> {

    /**
     * SYNCHRONIZED mode makes concurrent first callers share a single resolution; the lambda runs
     * at most once when it succeeds, and if it throws, the next access tries again.
     */
    public final Lazy<UserRepository> userRepository$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            () -> (UserRepository) getKoin().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null)
    );

    public AppPreferencesViewModel() {
        super(new ViewState(true, true));
    }

    public final UserRepository getUserRepository() {
        return userRepository$delegate.getValue();
    }

    public static final class ViewState {

        public final boolean loading;
        public final boolean autoPlay;

        public ViewState(boolean loading, boolean autoPlay) {
            this.loading = loading;
            this.autoPlay = autoPlay;
        }

        /**
         * Equality over both flags decides whether MutableStateFlow treats a new state as a change
         * worth emitting.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ViewState)) return false;
            ViewState that = (ViewState) other;
            return loading == that.loading && autoPlay == that.autoPlay;
        }

        @Override
        public int hashCode() {
            int result = Boolean.hashCode(loading);
            result = 31 * result + Boolean.hashCode(autoPlay);
            return result;
        }

        @Override
        public String toString() {
            return "ViewState(loading=" + loading + ", autoPlay=" + autoPlay + ")";
        }

    }

}
