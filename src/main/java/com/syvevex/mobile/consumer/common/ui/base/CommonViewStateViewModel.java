package com.syvevex.mobile.consumer.common.ui.base;

import com.syvevex.mobile.consumer.common.data.models.CommonStateFlow;

import io.ktor.http.URLUtilsKt;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class CommonViewStateViewModel extends CommonViewModel {

    /**
     * Writable state owned by this class. Subclasses change it through updateViewState, while
     * observers read viewState.
     */
    public final StateFlowImpl _viewState;
    public final CommonStateFlow viewState;

    /**
     * The initial state becomes the first value of the flow, so observers always see a value.
     */
    public CommonViewStateViewModel(Object initialState) {
        _viewState = FlowKt.MutableStateFlow(initialState);
        viewState = URLUtilsKt.toCommonStateFlow(_viewState);
    }

    /**
     * Reads the current state, applies the transform, stores the result and returns it. The read
     * and the write are separate steps, so two concurrent callers can lose one update.
     */
    public final Object updateViewState(Function1 transform) {
        StateFlowImpl state = _viewState;
        Object newState = transform.invoke(state.getValue());
        state.setValue(newState);
        return newState;
    }

}
