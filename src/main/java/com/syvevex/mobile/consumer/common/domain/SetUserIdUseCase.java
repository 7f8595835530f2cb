package com.syvevex.mobile.consumer.common.domain;

public final class SetUserIdUseCase extends UseCase {
    /**
     * The int is passed straight to the UseCase constructor unchanged.
     */
    public SetUserIdUseCase(int i) {
        super(i);
    }
}
