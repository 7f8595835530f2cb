/*
 * Wraps a server error response in a checked exception whose message, equality, hash and text all
 * come from that one response.
 */
package com.syvevex.api.utils;

import com.syvevex.entities.responses.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends Exception {
    public final ErrorResponse errorResponse;

    public ApiException(ErrorResponse error) {
        this.errorResponse = error;
    }

    public String getMessage() {
        // The message is the response's description text.
        return this.errorResponse.getDescription();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ApiException) {
                ApiException apiException = (ApiException) obj;
                // Two exceptions are equal when their responses match under a null-safe
                // comparison, so two with null responses are equal.
                if (Intrinsics.areEqual(this.errorResponse, apiException.errorResponse)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        ErrorResponse errorResponse = this.errorResponse;
        // A null response hashes to 0, which agrees with equals treating two nulls as equal.
        return errorResponse != null ? errorResponse.hashCode() : 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ApiException(error=");
        builder.append(this.errorResponse);
        builder.append(")");
        return builder.toString();
    }
}
