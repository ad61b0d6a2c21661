/*
 * Bridges a recommendation engine callback into a coroutine: loadRecommendationData parses the
 * response's data array into a list of strings and resumes the stored continuation with it. A JSON
 * error is logged and resumes with an empty list, so the waiting coroutine resumes on both paths.
 */
package com.pelnevan.customer.common.data.product;

import com.useinsider.insider.RecommendationEngine;

import java.util.ArrayList;

import java.util.Collections;

import timber.log.Timber;

import kotlinx.coroutines.CancellableContinuation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductListCallback implements RecommendationEngine.SmartRecommendation {
    public final CancellableContinuation continuation;

    public ProductListCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // com.useinsider.insider.RecommendationEngine.SmartRecommendation
    public final void loadRecommendationData(JSONObject response) {
        try {
            JSONArray dataArray = response.getJSONArray("data");
            int len = dataArray.length();
            ArrayList arrayList = new ArrayList(len);
            // Elements are read with getString, so numeric entries come back as text.
            for (int i = 0; i < len; i++) {
                arrayList.add(dataArray.getString(i));
            }
            continuation.resumeWith(arrayList);
        } catch (JSONException e) {
            Timber.e(e);
            // Falls back to an empty list when the response cannot be parsed
            continuation.resumeWith(Collections.emptyList());
        }
    }
}
