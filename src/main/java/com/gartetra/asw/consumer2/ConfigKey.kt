/*
 * Lists configuration keys; getValue returns each constant's own name, so ApiBaseUrl yields the
 * key string "ApiBaseUrl".
 */
package com.gartetra.asw.consumer2

import com.gartetra.common.config.utils.ConfigProvider

enum class ConfigKey : ConfigProvider {
    ApiBaseUrl,
    BaseSiteId,
    ApiVersion,
    ClientSecret,
    ClientIdKey,
    AppStoreURL,
    HardMode,
    Operator,
    AppVersion,
    Versions,
    CatalogId,
    CatalogVersionId,
    RootCatalogCategoryId,
    TopCategories;

    override fun getValue(): String = name

}
