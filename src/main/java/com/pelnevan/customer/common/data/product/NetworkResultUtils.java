/*
 * Turns an API response wrapper into its body, throwing RepositoryException when the call failed
 * or returned no body.
 */
package com.pelnevan.customer.common.data.product;

import com.pelnevan.customer.common.data.RepositoryException;
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper;

public abstract class NetworkResultUtils {
    /**
     * Delegates to unwrapOrThrow, so both share the same failure rules.
     */
    public static final Object unwrap(ApiResponseWrapper response) {
        return unwrapOrThrow(response);
    }

    public static final Object unwrapOrThrow(ApiResponseWrapper response) {
        if (!response.isSuccessful()) {
            throw new RepositoryException(response.getErrorMessage());
        }
        Object body = response.getBody();
        // A successful response with a null body still counts as a failure.
        if (body == null) {
            // Kotlin default-argument constructor: no message
            throw new RepositoryException(null, 1, null);
        }
        return body;
    }
}
