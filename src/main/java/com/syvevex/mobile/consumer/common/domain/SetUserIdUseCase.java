/*
 * Declares a use case that adds no state or behaviour beyond what UseCase provides.
 */
package com.syvevex.mobile.consumer.common.domain;

public final class SetUserIdUseCase extends UseCase {
    public SetUserIdUseCase() {
        super();
    }
}
