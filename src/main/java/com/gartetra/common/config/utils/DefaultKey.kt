/*
 * Config keys whose lookup string is each constant's own name.
 */
package com.gartetra.common.config.utils

public enum class DefaultKey : ConfigProvider {
    ConfigurationURL, VersionConfigurationURL;

    override fun getValue(): String = this.name
}
