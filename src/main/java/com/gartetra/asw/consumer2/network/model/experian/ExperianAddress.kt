package com.gartetra.asw.consumer2.network.model.experian

import com.google.gson.annotations.SerializedName

/**
 * The address components split into multiple part.
 * Representation of an address.
 *
 * @property addressLine1 Address line 1. In the United Kingdom, this will include house
 * number, street and street type. In Ireland, this will
 * include house number, street and street type, if available.
 * @property addressLine2 Address line 2. In the United Kingdom, this will usually be
 * blank. In Ireland, this will include street and street type, if available.
 * @property addressLine3 Address line 3. In the United Kingdom, this will usually
 * be blank. In Ireland, this will include street name, if available,
 * including street type.
 * @property locality Locality name, e.g. a town, village or community
 * @property region County/region name.
 * @property postalCode Postal code.
 * @property country Name of the country. In respone, the ISO country code
 * will be return, e.g. “AU” for Australia, “DE” for Germany.
 */
class ExperianAddress(
    @SerializedName("address_line_1") val addressLine1: String? = null,
    @SerializedName("address_line_2") val addressLine2: String? = null,
    @SerializedName("address_line_3") val addressLine3: String? = null,
    @SerializedName("locality") val locality: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("country") val country: String? = null
)
