// Stands in for the card-scan library's scan screen (com.getbouncer.cardscan.base.ScanActivityImpl),
// which no registry here serves. See ScanBaseActivity: it reports that no card was scanned.
package com.getbouncer.cardscan.base;

import android.content.Intent;

public class ScanActivityImpl extends ScanBaseActivity {

    @Override
    protected void onCardScanned(String numberResult, String month, String year) {
        Intent intent = new Intent();
        intent.putExtra("cardNumber", numberResult);
        intent.putExtra("expiryMonth", month);
        intent.putExtra("expiryYear", year);
        setResult(RESULT_OK, intent);
        finish();
    }
}
