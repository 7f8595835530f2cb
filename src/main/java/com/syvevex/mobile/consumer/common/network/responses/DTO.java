/*
 * Implemented by response objects that convert themselves into a model object.
 */
package com.syvevex.mobile.consumer.common.network.responses;

public interface DTO {
    Object toModel();
}
