package com.gartetra.common.config.utils

import com.google.gson.Gson
import com.gartetra.common.config.extensions.mergeFlattened
import com.gartetra.common.config.network.ConfigResponse

/**
 * We have to pass the secret key to AesCipher class constructor and the prefix for keys.
 * Prefix are used to to allow different environment variants. For example, you can pass "dev-"
 * and the key ARG_CLIENT_SECRET will be looked up as dev-ARG_CLIENT_SECRET, to "prod-" as prod-ARG_CLIENT_SECRET.
 * When the prefixed key is missing, the plain key is used.
 *
 * AesCipher uses the secret key to encrypt and decrypt strings.
 */
public class ConfigReader public constructor(private val cryptoUtils: AesCipher, private var keyPrefix: String?) {
    public lateinit var response: ConfigResponse

    public constructor(configString: String, cryptoUtils: AesCipher, keyPrefix: String?)
            : this(cryptoUtils, keyPrefix) {
        this.response = Gson().fromJson(configString, ConfigResponse::class.java)
    }

    public constructor(configResponse: ConfigResponse, cryptoUtils: AesCipher, keyPrefix: String?)
            : this(cryptoUtils, keyPrefix) {
        this.response = configResponse
    }

    public fun mergeMap(map: Map<String, Any> = emptyMap<String, Any>()) {
        val config = mergeFlattened(this.response.config, map)
        this.response.config = config
    }

    public fun getSection(section: String?): Map<String, Any?>? = when {
        section == null -> this.response.config
        else -> this.getMap(section)
    }

    public fun getMap(key: String, section: String? = null): Map<String, Any?>? =
        this.getSection(section)?.let { it -> this.lookupValue(it, key) as Map<String, Any?>? }

    public fun getKeyString(key: ConfigProvider, section: String? = null): String? =
        this.getString(key = key.getValue(), section = section)

    public fun getString(key: String, section: String? = null): String? =
        this.getSection(section)?.let { it -> this.resolveString(it, key) }

    // Values starting with "#" are encrypted and wrapped in "#" markers.
    public fun resolveString(map: Map<String, Any?>, key: String): String? =
        (this.lookupValue(map, key) as String?)?.let {
            when {
                it.startsWith("#") -> this.cryptoUtils.decrypt(
                    it.substringAfter("#").substringBeforeLast("#")
                )
                else -> it
            }
        }

    public fun getValue(key: String, section: String? = null): Any? =
        this.getSection(section)?.let { this.lookupValue(it, key) }?.let { it ->
            when {
                it is String && it.startsWith("#") -> this.cryptoUtils.decrypt(
                    it.substringAfter("#").substringBeforeLast("#")
                )
                else -> it
            }
        }

    public fun lookupValue(map: Map<String, Any?>, key: String): Any? = when {
        this.keyPrefix != null && map.containsKey(this.keyPrefix + key) ->
            map[this.keyPrefix + key]
        else -> map.valueOrDefault<Any?>(key, null)
    }

    public fun mergeResponse(configToMerge: ConfigResponse) {
        val config = mergeFlattened(this.response.config, configToMerge.config)
        this.response.config = config
    }

    private fun <V> Map<String, V?>?.valueOrDefault(key: String, default: V?): V? {
        if (this == null) {
            return null
        }
        return if (this.contains(key)) {
            this[key]
        } else default
    }
}
