// Stands in for the Insider SDK's entry point (com.useinsider.insider.Insider), which no registry here
// serves. Written from the app's calls: start-up with the partner name, the consent and collection
// switches, product objects and smart recommendations.
package com.useinsider.insider;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class Insider {
    public static final Insider Instance = new Insider();

    /**
     * Where recommendations come from: the server stand-in's store sets its source, read from its
     * seed, when it is created and on each reset (stubs/server/Recommendations.kt); a test may set
     * its own until the next reset. Without a source every recommendation answers with an empty list.
     */
    public interface RecommendationSource {
        /** Product ids for the campaign; product is null and currency given, or the reverse. */
        List<String> recommend(int recommendationID, String locale, String currency, InsiderProduct product);
    }

    private volatile String partnerName;
    private volatile boolean gdprConsent = true;
    private volatile boolean ipCollection = true;
    private volatile boolean locationCollection = true;
    private volatile boolean carrierCollection = true;
    private volatile RecommendationSource recommendationSource;

    private Insider() {
    }

    public void init(Application application, String partnerName) {
        this.partnerName = partnerName;
    }

    /** While false the SDK shares nothing: recommendations answer empty. */
    public void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    public boolean isGDPRConsent() {
        return gdprConsent;
    }

    public void enableIpCollection(boolean enabled) {
        ipCollection = enabled;
    }

    public void enableLocationCollection(boolean enabled) {
        locationCollection = enabled;
    }

    public void enableCarrierCollection(boolean enabled) {
        carrierCollection = enabled;
    }

    public boolean isIpCollectionEnabled() {
        return ipCollection;
    }

    public boolean isLocationCollectionEnabled() {
        return locationCollection;
    }

    public boolean isCarrierCollectionEnabled() {
        return carrierCollection;
    }

    public void setRecommendationSource(RecommendationSource source) {
        recommendationSource = source;
    }

    public InsiderProduct createNewProduct(String productID, String name, String[] taxonomy, String imageURL,
                                           double price, String currency) {
        return new InsiderProduct(productID, name, taxonomy, imageURL, price, currency);
    }

    public void getSmartRecommendation(int recommendationID, String locale, String currency,
                                       RecommendationEngine.SmartRecommendation callback) {
        callback.loadRecommendationData(recommend(recommendationID, locale, currency, null));
    }

    public void getSmartRecommendationWithProduct(InsiderProduct product, int recommendationID, String locale,
                                                  RecommendationEngine.SmartRecommendation callback) {
        callback.loadRecommendationData(recommend(recommendationID, locale, null, product));
    }

    /** Answers {"data": [product ids]}; empty before init, without consent or without a source. */
    private JSONObject recommend(int recommendationID, String locale, String currency, InsiderProduct product) {
        RecommendationSource source = recommendationSource;
        List<String> ids = partnerName == null || !gdprConsent || source == null
                ? Collections.<String>emptyList()
                : source.recommend(recommendationID, locale, currency, product);
        try {
            return new JSONObject().put("data", new JSONArray(ids));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
