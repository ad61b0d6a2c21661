// Stands in for the Insider SDK's recommendation callback type (com.useinsider.insider.RecommendationEngine),
// which no registry here serves.
package com.useinsider.insider;

import org.json.JSONObject;

public final class RecommendationEngine {
    private RecommendationEngine() {
    }

    public interface SmartRecommendation {
        void loadRecommendationData(JSONObject recommendation);
    }
}
