/*
 * Contract for a source that supplies one configuration string value.
 */
package com.gartetra.common.config.utils;

public interface ConfigProvider {
    public String getValue();
}
