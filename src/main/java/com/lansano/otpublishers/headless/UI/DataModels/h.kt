package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.extensions.b
import com.lansano.otpublishers.headless.UI.extensions.c
import com.lansano.otpublishers.headless.UI.extensions.d
import org.json.JSONArray
import org.json.JSONObject

/** Parses the SDK items in [array], asking [getSdkConsentStatus] for each SDK's consent status. */
internal fun b(
    array: JSONArray?,
    getSdkConsentStatus: (String) -> Number
): List<SDKItem> {
    val items = mutableListOf<SDKItem>()

    // A null array gives an empty list, not null.
    array ?: return items

    for (index in 0 until array.length()) {
        // getJSONObject throws if an element is not an object, so one bad entry fails the whole
        // list.
        val sdkDescriptionObject = array.getJSONObject(index)
        val sdkItem = a(sdkDescriptionObject, getSdkConsentStatus)
        items.add(sdkItem)
    }

    return items
}

/** Reads a single SDK item; a missing id falls back to "-1". */
private fun a(
    jsonObject: JSONObject,
    getSdkConsentStatus: (String) -> Number
): SDKItem {
    val sdkId = jsonObject.c("SdkId", "-1")
    return SDKItem(
        id = sdkId,
        name = jsonObject.d("Name"),
        description = jsonObject.b("Description"),
        consentState = i.a(getSdkConsentStatus(sdkId).toInt())
    )
}
