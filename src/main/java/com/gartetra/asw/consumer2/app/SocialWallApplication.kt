package com.gartetra.asw.consumer2.app

import com.gartetra.asw.consumer2.network.network.ApiManager

/**
 * What the social wall reads from the application it runs in: app configuration values by key
 * (getConfigJson gives the value as JSON text) and the commerce API (apiManager).
 */
interface SocialWallApplication {
    fun getConfigValue(key: String): Any?
    fun getConfigString(key: String): String?
    fun getConfigJson(key: String): String
    fun apiManager(): ApiManager
}
