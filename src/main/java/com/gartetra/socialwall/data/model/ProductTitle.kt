/*
 * Groups a product's brand, name and description, which Gson reads from snake_case JSON keys.
 */
package com.gartetra.socialwall.data.model

import com.google.gson.annotations.SerializedName as b

data class ProductTitle(
    @b("title_brand")
        val titleBrand: String,
    @b("title_name")
        val titleName: String,
    @b("title_description")
        val titleDescription: String
)
