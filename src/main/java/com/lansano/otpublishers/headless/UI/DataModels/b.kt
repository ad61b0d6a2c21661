/*
 * Reads banner settings from this JSON object by key and passes them, together with the given UI
 * property and optional state, into the banner model `a`, so the JSON keys and their order
 * together decide what the model holds.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.UIProperty.u
import com.lansano.otpublishers.headless.UI.UIProperty.v
import com.lansano.otpublishers.headless.UI.extensions.b
import com.lansano.otpublishers.headless.UI.extensions.d
import com.lansano.otpublishers.headless.UI.extensions.h
import org.json.JSONObject

/** Builds the banner data model from this banner JSON. */
internal fun JSONObject.a(
    otBannerUIProperty: u,
    state: v?
): a {
    // The arguments are positional, so each key's place must match the order of `a`'s parameters;
    // if two keys swap places where the types agree, the code still compiles but fills the wrong
    // fields.
    return a(
        d("AlertMoreInfoText"),
        b("AlertAllowCookiesText"),
        h("BannerShowRejectAllButton"),
        d("BannerRejectAllButtonText"),
        h("BannerSettingsButtonDisplayLink"),
        b("BannerMPButtonColor"),
        b("BannerMPButtonTextColor"),
        b("TextColor"),
        b("ButtonColor"),
        b("ButtonTextColor"),
        b("BackgroundColor"),
        b("BannerLinksTextColor"),
        h("ShowBannerAcceptButton"),
        h("ShowBannerCookieSettings"),
        d("BannerAdditionalDescPlacement"),
        h("IsIabEnabled"),
        b("IabType"),
        d("BannerDPDTitle"),
        d("BannerDPDDescription"),
        otBannerUIProperty,
        state
    )
}
