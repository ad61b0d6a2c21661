// Stands in for the card-scan library's card network (com.getbouncer.cardscan.base.CardNetwork), which
// no registry here serves.
package com.getbouncer.cardscan.base;

public enum CardNetwork {
    AMEX("American Express"),
    DINERS_CLUB("Diners Club"),
    DISCOVER("Discover"),
    JCB("JCB"),
    MASTERCARD("Mastercard"),
    UNIONPAY("UnionPay"),
    VISA("Visa"),
    UNKNOWN("Unknown");

    private final String displayName;

    CardNetwork(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
