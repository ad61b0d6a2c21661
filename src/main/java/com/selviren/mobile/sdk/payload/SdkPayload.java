package com.selviren.mobile.sdk.payload;

import java.util.Map;

/**
 * Payload with named parameters and the name of the component it belongs to.
 */
public interface SdkPayload {

    /**
     * The parameters of the payload.
     */
    Map<String, Object> getParameters();

    /**
     * Returns the name of the component the payload belongs to.
     *
     * @return Component name
     */
    String getComponentName();
}
