/*
 * Holds the user property key sign_up_method, reachable as a static constant or through the shared
 * instance getter.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.property;

public final class UserProperties {
    public static final UserProperties instance = new UserProperties();

    public static final String signUpMethodKey = "sign_up_method";

    public final String getSignUpMethodKey() {
        return signUpMethodKey;
    }
}
