// Stands in for the push SDK's request runner (com.neolane.android.v1.NeolaneAsyncRunner), which no
// registry here serves. Device registration needs the integration key and marketing host, receipt
// tracking the tracking host; each request is kept by the Neolane instance and answered through the
// listener at once.
package com.neolane.android.v1;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

public class NeolaneAsyncRunner {

    public interface RequestListener {
        void onNeolaneException(NeolaneException exception, Object state);

        void onComplete(String response, Object state);

        void onIOException(IOException exception, Object state);
    }

    private final Neolane neolane;

    public NeolaneAsyncRunner(Neolane neolane) {
        this.neolane = neolane;
    }

    public void registerDevice(String registrationToken, String userKey, Map<String, Object> additionalParams,
                               Context context, RequestListener listener) {
        String integrationKey = neolane.getIntegrationKey();
        String marketingHost = neolane.getMarketingHost();
        if (isBlank(registrationToken) || isBlank(integrationKey) || isBlank(marketingHost)) {
            listener.onNeolaneException(
                    new NeolaneException("registerDevice needs a token, an integration key and a marketing host"), null);
            return;
        }
        neolane.register(new Neolane.Registration(registrationToken, userKey, additionalParams, integrationKey,
                marketingHost));
        listener.onComplete("", null);
    }

    public void notifyReceive(Integer messageId, String deliveryId, RequestListener listener) {
        String trackingHost = neolane.getTrackingHost();
        if (messageId == null || isBlank(deliveryId) || isBlank(trackingHost)) {
            listener.onNeolaneException(
                    new NeolaneException("notifyReceive needs a message id, a delivery id and a tracking host"), null);
            return;
        }
        neolane.track(new Neolane.Receipt(messageId, deliveryId, trackingHost));
        listener.onComplete("", null);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
