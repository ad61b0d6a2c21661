/*
 * Builds the Utah (UCPA) section string of the GPP consent record and stores it in preferences
 * under IABGPP_11_String, which c reads back. b drives the work: it may skip early, calls d, and
 * logs rather than throws on any failure. d reads the consent JSON and takes its categoryIds and
 * general objects. It turns each category into an integer field and uses a to build the eight
 * sensitive data fields. It then hands all fields, in a fixed key order, to g.b and gpp.a.a to get
 * the final string.
 */
package com.lansano.otpublishers.headless.gpp.templates;

import android.content.Context;

import com.lansano.otpublishers.headless.Internal.Log.OTLogger;
import com.lansano.otpublishers.headless.gpp.f;
import com.lansano.otpublishers.headless.gpp.g;
import com.lansano.otpublishers.headless.gpp.h;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class e {
    public Context a_4;

    public e(Context context) {
        this.a_4 = context;
    }

    // Computes the UCPA (Utah) section string and stores it in the preferences.
    public void b() {
        try {
            // Nothing is computed or stored when the f check on "UCPA" returns true.
            if (new f(a_4).i("UCPA")) return;

            final String utahString = d();

            OTLogger.m("OneTrust", "Gpp - UCPA (Utah) String : " + utahString);

            // The string is written only when the Internal.e.I check on it is false; otherwise any
            // value stored earlier is left as it is.
            if (!com.lansano.otpublishers.headless.Internal.e.I(utahString)) {
                new com.lansano.otpublishers.headless.Internal.Preferences.a(a_4).c("IABGPP_11_String", utahString);
            }
        } catch (Exception ex) {
            // Every exception, including a JSONException from d, ends here, so callers of b never
            // see a failure.
            OTLogger.l("OneTrust", "computeUtahString failed:" + ex);
        }

    }

    public String c() {
        return new com.lansano.otpublishers.headless.Internal.Preferences.a(a_4).f("IABGPP_11_String");
    }

    public final String d() throws JSONException {
        com.lansano.otpublishers.headless.gpp.e gppConsent = new com.lansano.otpublishers.headless.gpp.e(a_4);
        JSONObject gppJson = gppConsent.m();

        // Without categoryIds there is nothing to encode, and d returns an empty string rather
        // than failing.
        if (!gppJson.has("categoryIds")) return "";

        JSONObject globals = gppJson.getJSONObject("categoryIds");
        // general stays an empty object unless it is present and not rejected by the Internal.a.d
        // check. With an empty object the optBoolean reads below give false, so the MSPA and
        // sensitive data fields all become 0.
        JSONObject general = new JSONObject();
        if (gppJson.has("general") &&
                !com.lansano.otpublishers.headless.Internal.a.d(gppJson.getJSONObject("general"))) {
            general = gppJson.getJSONObject("general");
        }

        if (com.lansano.otpublishers.headless.Internal.a.d(globals)) return "";

        f gppHelper = new f(a_4);

        // optString gives an empty string for an absent key, so each helper call below still
        // receives a value when a category is missing.
        final String salePI = globals.optString("salePI");
        final String targetedAd = globals.optString("targetedAd");
        // The sharing notice depends on the sale and targeted advertising values together, while
        // the two opt-out notices look up their key in the whole globals object.
        final int sharingNotice = gppHelper.b(salePI, targetedAd);
        final int saleOptOutNotice = gppHelper.g(globals, "salePI");
        final int targetingOptOutNotice = gppHelper.g(globals, "targetedAd");
        final int saleOptOut = gppHelper.a(salePI);
        final int targetOptOut = gppHelper.a(targetedAd);
        final int knownChild = gppHelper.a(globals.optString("knownChildSell"));

        final StringBuilder sensitiveData = a(general, globals, gppHelper);

        // Set to 1 when any of the eight sensitive fields carries a 1; for example, an all-zero
        // string gives 0.
        final int sensitiveDataProcessingOptOutNotice = sensitiveData.toString().contains("1") ? 1 : 0;

        // Add MSPA Individual String.
        final boolean isMspaEnabled = general.optBoolean("isMSPAEnabled");
        final int sharingCovered = gppHelper.c(isMspaEnabled);
        // Both MSPA mode fields stay 0 unless MSPA is enabled and the mode string passes the
        // Internal.e.I check.
        int optOutMode = 0;
        int serviceProviderMode = 0;

        if (isMspaEnabled) {
            final String mspaMode = gppHelper.e(general, "mspaOptionMode");

            if (!com.lansano.otpublishers.headless.Internal.e.I(mspaMode)) {
                // This is an exact, case-sensitive match. "Opt-Out" sets optOutMode from c(true)
                // and serviceProviderMode from c(false), and any other mode gives the reverse.
                final boolean isOptOutMode = "Opt-Out".equals(mspaMode);
                optOutMode = gppHelper.c(isOptOutMode);
                serviceProviderMode = gppHelper.c(!isOptOutMode);
            }
        }

        // A HashMap keeps no order, so the key array passed to g.b sets the field order; there
        // sensitiveDataOptOut comes before knownChildApplicable, although it is put into the map
        // after it.
        final Map<String, Object> utahMap = new HashMap<>();

        utahMap.put("Version", h.b(1, 6));
        utahMap.put("sharingNotice", h.b(sharingNotice, 2));
        utahMap.put("saleOptOutNotice", h.b(saleOptOutNotice, 2));
        utahMap.put("targetingAdNotice", h.b(targetingOptOutNotice, 2));
        utahMap.put("sensitiveDataProcessingNotice", h.b(sensitiveDataProcessingOptOutNotice, 2));
        utahMap.put("saleOptOut", h.b(saleOptOut, 2));
        utahMap.put("targetOptOut", h.b(targetOptOut, 2));
        utahMap.put("knownChildApplicable", h.b(knownChild, 2));
        // Unlike every other field, this value is the string built by a, not a result of h.b.
        utahMap.put("sensitiveDataOptOut", sensitiveData.toString());
        utahMap.put("mspaCovered", h.b(sharingCovered, 2));
        utahMap.put("mspaOptOutMode", h.b(optOutMode, 2));
        utahMap.put("mspaServiceProvMode", h.b(serviceProviderMode, 2));

        return com.lansano.otpublishers.headless.gpp.a.a(g.b(utahMap, new String[]{
                "Version",
                "sharingNotice",
                "saleOptOutNotice",
                "targetingAdNotice",
                "sensitiveDataProcessingNotice",
                "saleOptOut",
                "targetOptOut",
                "sensitiveDataOptOut",
                "knownChildApplicable",
                "mspaCovered",
                "mspaOptOutMode",
                "mspaServiceProvMode"
        }));

    }

    // Builds the sensitive data opt-out bits; all zero when sensitive data processing does not apply.
    public static StringBuilder a(JSONObject general,
                                  JSONObject globals,
                                  f gppHelper) throws JSONException {
        int sdp1 = 0;
        int sdp2 = 0;
        int sdp3 = 0;
        int sdp4 = 0;
        int sdp5 = 0;
        int sdp6 = 0;
        int sdp7 = 0;
        int sdp8 = 0;

        final boolean sensitiveDataProcessApplicable = general.optBoolean("sensitiveDataProcessApplicable");
        // When processing is applicable, each of the eight category keys is read from globals, and
        // an absent key passes an empty string to gppHelper.a.
        if (sensitiveDataProcessApplicable) {
            sdp1 = gppHelper.a(globals.optString("race"));
            sdp2 = gppHelper.a(globals.optString("religion"));
            sdp3 = gppHelper.a(globals.optString("sexualOrientation"));
            sdp4 = gppHelper.a(globals.optString("immigration"));
            sdp5 = gppHelper.a(globals.optString("health"));
            sdp6 = gppHelper.a(globals.optString("genetic"));
            sdp7 = gppHelper.a(globals.optString("biometric"));
            sdp8 = gppHelper.a(globals.optString("geolocation"));
        }

        final Map<String, Integer> sensitiveMap = new HashMap<>();

        sensitiveMap.put("sdp1", sdp1);
        sensitiveMap.put("sdp2", sdp2);
        sensitiveMap.put("sdp3", sdp3);
        sensitiveMap.put("sdp4", sdp4);
        sensitiveMap.put("sdp5", sdp5);
        sensitiveMap.put("sdp6", sdp6);
        sensitiveMap.put("sdp7", sdp7);
        sensitiveMap.put("sdp8", sdp8);

        // Keys sdp1 to sdp8 go to f.f in this fixed order, and d both embeds the result and scans
        // it for a 1.
        return f.f(sensitiveMap, new String[] {
                "sdp1",
                "sdp2",
                "sdp3",
                "sdp4",
                "sdp5",
                "sdp6",
                "sdp7",
                "sdp8"
        });
    }
}
