// Stands in for the card-scan library's base scan screen (com.getbouncer.cardscan.base.ScanBaseActivity),
// which no registry here serves. Card scanning is a camera feature with no device here: the screen asks
// for the camera permission as the library does, then reports that no card was scanned
// (RESULT_CANCELED) as soon as it would start scanning.
package com.getbouncer.cardscan.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public abstract class ScanBaseActivity extends Activity {
    /** Set once the camera permission is granted; subclasses set it from the permission result. */
    public boolean mIsPermissionCheckDone = false;
    /** Set by subclasses when the camera permission is refused. */
    public boolean wasPermissionDenied = false;

    /** Nothing to prepare: this stand-in has no recognition model. */
    public static void warmUp(Context context) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mIsPermissionCheckDone = true;
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 110);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPermissionCheckDone && !isFinishing()) {
            // No camera frames come, so no card number is ever read.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Called with the scanned card; never reached here, as no card is scanned. */
    protected abstract void onCardScanned(String numberResult, String month, String year);

    /** Called while a number is being read, with the time since it was first seen; never reached here. */
    protected void setNumberAndExpiryAnimated(long duration) {
    }
}
