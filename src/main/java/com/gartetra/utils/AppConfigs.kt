/*
 * Reads app configuration values through the shared app instance from getApp(), and returns an
 * empty string whenever a lookup yields null.
 */
package com.gartetra.utils

import com.gartetra.asw.consumer2.lang.translate
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.manager.getApp

object AppConfigs {

    fun getConfigValue(configKey: AppConfigKey): String{
        val appInstance= getApp()
        return appInstance.getEnumConfigValue(configKey) as String? ?:""
    }
    fun getLocalizedValue(configKeyValue:String, isTranslate:Boolean): String {
        val appInstance= getApp()
        // isTranslate chooses between translating the key and looking it up as a raw config
        // string; a null from either path becomes an empty string.
        return (if (isTranslate) appInstance.translate(configKeyValue) as String? else appInstance.getConfigString(configKeyValue))?:""

    }
    fun getLocalizedConfigValue(configKey: AppConfigKey): String = getApp().translate(configKey.name) as String? ?: ""
}
