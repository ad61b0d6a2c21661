/*
 * Anything that supplies a key string for ConfigReader.getKeyString lookups.
 */
package com.gartetra.common.config.utils

public interface ConfigProvider {
    public fun getValue(): String
}
