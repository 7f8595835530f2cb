/*
 * Keeps a screen's view state of type T in a mutable state flow seeded by the constructor, and
 * exposes a read-only flow derived from it; callers change state through updateViewState, which
 * applies a transform to the current value.
 */
package com.syvevex.mobile.consumer.common.ui.base;

import com.syvevex.mobile.consumer.common.data.models.CommonStateFlow;
import com.syvevex.mobile.consumer.common.data.models.CommonStateFlowKt;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class CommonViewStateViewModel<T> extends CommonViewModel {

    public final MutableStateFlow<T> _viewState;
    public final CommonStateFlow<T> viewState;

    public CommonViewStateViewModel(T initialState) {
        _viewState = StateFlowKt.MutableStateFlow(initialState);
        viewState = CommonStateFlowKt.toCommonStateFlow(_viewState);
    }

    /**
     * The new state is stored even if it equals the old one, but by StateFlow rules collectors
     * then see no new emission.
     */
    public final T updateViewState(Function1<? super T, ? extends T> transform) {
        MutableStateFlow<T> state = _viewState;
        T newState = transform.invoke(state.getValue());
        state.setValue(newState);
        return newState;
    }

}
