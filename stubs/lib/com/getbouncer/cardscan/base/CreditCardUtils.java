// Stands in for the card-scan library's card helpers (com.getbouncer.cardscan.base.CreditCardUtils),
// which no registry here serves: the card network from the number's leading digits (issuer number
// ranges), and a network icon.
package com.getbouncer.cardscan.base;

public final class CreditCardUtils {
    private CreditCardUtils() {
    }

    public static CardNetwork determineCardNetwork(String cardNumber) {
        if (cardNumber == null) {
            return CardNetwork.UNKNOWN;
        }
        String digits = cardNumber.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{2,}")) {
            return CardNetwork.UNKNOWN;
        }
        int two = Integer.parseInt(digits.substring(0, 2));
        int three = digits.length() >= 3 ? Integer.parseInt(digits.substring(0, 3)) : -1;
        int four = digits.length() >= 4 ? Integer.parseInt(digits.substring(0, 4)) : -1;
        if (two == 34 || two == 37) {
            return CardNetwork.AMEX;
        }
        if (four == 6011 || two == 64 || two == 65) {
            return CardNetwork.DISCOVER;
        }
        if (two == 35) {
            return CardNetwork.JCB;
        }
        if (two == 36 || two == 38 || two == 39 || (three >= 300 && three <= 305) || three == 309) {
            return CardNetwork.DINERS_CLUB;
        }
        if (digits.charAt(0) == '4') {
            return CardNetwork.VISA;
        }
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return CardNetwork.MASTERCARD;
        }
        if (two == 62) {
            return CardNetwork.UNIONPAY;
        }
        return CardNetwork.UNKNOWN;
    }

    /** The stand-in ships no network artwork: every network gets a transparent drawable. */
    public static int getNetworkIcon(CardNetwork network) {
        return android.R.color.transparent;
    }
}
