// Stands in for the push SDK's settings holder (com.neolane.android.v1.Neolane), which no registry here
// serves. It keeps the integration key and hosts the app configures, and the SDK's record of device
// registrations and receipt tracking made through NeolaneAsyncRunner.
package com.neolane.android.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Neolane {
    private static final Neolane INSTANCE = new Neolane();

    /** One registered device: its push token, the user key and the extra values sent with it. */
    public static final class Registration {
        public final String token;
        public final String userKey;
        public final Map<String, Object> additionalParams;
        public final String integrationKey;
        public final String marketingHost;

        Registration(String token, String userKey, Map<String, Object> additionalParams, String integrationKey,
                     String marketingHost) {
            this.token = token;
            this.userKey = userKey;
            this.additionalParams = Collections.unmodifiableMap(new HashMap<>(additionalParams));
            this.integrationKey = integrationKey;
            this.marketingHost = marketingHost;
        }
    }

    /** One tracked message receipt. */
    public static final class Receipt {
        public final int messageId;
        public final String deliveryId;
        public final String trackingHost;

        Receipt(int messageId, String deliveryId, String trackingHost) {
            this.messageId = messageId;
            this.deliveryId = deliveryId;
            this.trackingHost = trackingHost;
        }
    }

    private volatile String integrationKey;
    private volatile String marketingHost;
    private volatile String trackingHost;
    private final Map<String, Registration> registrations = new LinkedHashMap<>();
    private final List<Receipt> receipts = new ArrayList<>();

    private Neolane() {
    }

    public static Neolane getInstance() {
        return INSTANCE;
    }

    public String getIntegrationKey() {
        return integrationKey;
    }

    public void setIntegrationKey(String integrationKey) {
        this.integrationKey = integrationKey;
    }

    public String getMarketingHost() {
        return marketingHost;
    }

    public void setMarketingHost(String marketingHost) {
        this.marketingHost = marketingHost;
    }

    public String getTrackingHost() {
        return trackingHost;
    }

    public void setTrackingHost(String trackingHost) {
        this.trackingHost = trackingHost;
    }

    /** The registered devices, one per push token, the latest registration of each. */
    public synchronized List<Registration> getRegistrations() {
        return new ArrayList<>(registrations.values());
    }

    /** The tracked receipts, in the order they came. */
    public synchronized List<Receipt> getReceipts() {
        return new ArrayList<>(receipts);
    }

    synchronized void register(Registration registration) {
        registrations.remove(registration.token);
        registrations.put(registration.token, registration);
    }

    synchronized void track(Receipt receipt) {
        receipts.add(receipt);
    }
}
