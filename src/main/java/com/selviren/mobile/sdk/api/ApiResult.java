package com.selviren.mobile.sdk.api;

import java.util.Map;
import java.util.Set;

/**
 * Result with a label, tags and extra data.
 */
public abstract class ApiResult {
    /**
     * Label of this result.
     */
    public abstract String getLabel();

    /**
     * Tags of this result.
     */
    public abstract Set getTags();

    /**
     * Extra data of this result.
     */
    public abstract Map<String, Object> getExtras();
}
