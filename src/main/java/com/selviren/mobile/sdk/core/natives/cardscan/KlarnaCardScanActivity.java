/*
 * Customizes the camera card-scanning screen inherited from ScanActivityImpl. On creation it
 * rearranges the inherited layout, hides some views, swaps one view for a CardScanOverlayView and
 * shows a hold instruction. The instruction then moves through the states in scanState: HOLD, then
 * SCANNING when w runs, then SUCCESS when p runs. Each state change is skipped if that state is
 * already current, and each adds an icon chained before the instruction TextView. After p, the
 * card number and expiry go back to the caller with RESULT_OK after a delay. A denied camera
 * permission instead shows a dialog that can only end the screen with CANCELED_RESULT_CODE.
 */
package com.selviren.mobile.sdk.core.natives.cardscan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.getbouncer.cardscan.base.ScanActivityImpl;
import com.getbouncer.cardscan.base.f;
import com.getbouncer.cardscan.base.i;
import com.selviren.mobile.DrawableIds;
import com.selviren.mobile.ViewIds;
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile;
import com.selviren.mobile.sdk.core.io.configuration.model.config.TextItem;
import com.selviren.mobile.sdk.internal.analytics.AnalyticsManager;
import com.selviren.mobile.sdk.analytics.event2.AnalyticsEvent;
import com.selviren.mobile.sdk.internal.analytics.logger.DefaultLogger;
import com.selviren.mobile.sdk.config.manager.ConfigManager;
import com.selviren.mobile.sdk.logging.Logging;
import com.selviren.mobile.sdk.core.util.DeviceInfo;
import com.selviren.mobile.sdk.intent.DisplayUnits;

import java.util.ArrayList;

public class KlarnaCardScanActivity extends ScanActivityImpl {
    /**
     * Result code passed to setResult when the user confirms the camera-access dialog after the
     * permission was denied.
     */
    public static final int CANCELED_RESULT_CODE = 51000;
    private final String accessActionKey = "paymentView.card.access.action";
    private final String accessDescriptionKey = "paymentView.card.access.description";
    private final String accessTitleKey = "paymentView.card.access.title";
    private final String holdInstructionKey = "paymentView.card.instructions.hold";
    private final String scanningInstructionKey = "paymentView.card.instructions.scanning";
    private final String successInstructionKey = "paymentView.card.instructions.success";
    private AnalyticsManager errorReporter;
    /**
     * Milliseconds between showing the success state and finishing with the card result; the
     * constructor sets it to 700.
     */
    private final int resultDelayMs;
    /**
     * Stays -1 until showScanningState creates the animated icon. -1 is View.NO_ID, so
     * findViewById returns null for it and showSuccessState then skips the stop-and-hide step.
     */
    private int scanningViewId;
    /**
     * Guards the show methods so a repeated call for the state that is already current does
     * nothing.
     */
    private CARD_SCAN_STATE scanState;

    public enum CARD_SCAN_STATE {
        HOLD,
        SCANNING,
        SUCCESS
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // errorReporter must be assigned before setupCardScanningView runs, because that method's
        // catch block reports through it. The session id comes from the launching intent's
        // "session_id" extra.
        this.errorReporter = new AnalyticsManager(null, DefaultLogger.create(null, getIntent().getStringExtra("session_id")));
        setupCardScanningView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked; an empty
            // array throws here and ends in the catch below.
            if (grantResults[0] == 0) {
                this.A = true;
                return;
            }
            this.t = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getLocalizedText("paymentView.card.access.description")).setTitle(getLocalizedText("paymentView.card.access.title"));
            builder.setPositiveButton(getLocalizedText("paymentView.card.access.action"), (dialogInterface, which) -> onAccessDialogConfirmed(dialogInterface, which));
            Dialog dialog = builder.create();
            // With both cancel paths disabled, neither back nor an outside touch closes the
            // dialog, so its positive button is the only way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Throwable throwable) {
            String message = "Error processing the camera permission result in card scanning. Error: " + throwable.getMessage();
            reportError(AnalyticsEvent.ErrorFactory.create("failedToSetupCardScanningView", message));
            Logging.verboseMessage(this, message);
        }
    }

    @Override
    public void p(final String cardNumber, final String expiryMonth, final String expiryYear) {
        showSuccessState(cardNumber);
        // The Handler uses the current thread's looper, so the success text and icon stay visible
        // for resultDelayMs (700 ms) before returnCardResult finishes the activity.
        new Handler(Looper.myLooper()).postDelayed(() -> returnCardResult(cardNumber, expiryMonth, expiryYear), this.resultDelayMs);
    }

    @Override
    public void w(long time) {
        // The time argument is ignored; every call only asks for the scanning state, which the
        // state guard makes a no-op after the first time.
        showScanningState();
    }

    private void reportError(AnalyticsEvent.Builder builder) {
        this.errorReporter.logEvent(builder);
    }

    /**
     * Looks in the remote configuration first, using the device locale's value. If that is null or
     * empty it falls back to an Android string resource whose name is the key itself. It returns
     * null when neither source has text or when anything throws.
     */
    private String getLocalizedText(String key, String... args) {
        try {
            TextItem textItem = ((ConfigFile) ConfigManager.obtainInstance(null).getConfiguration()).readTextObject(key);
            String readLocalizationValue = textItem != null ? textItem.readLocalizationValue(DeviceInfo.getLocale(this)) : null;
            if (readLocalizationValue == null || readLocalizationValue.isEmpty()) {
                try {
                    // getIdentifier returns 0 when no resource matches. getString(0) then throws,
                    // the inner catch swallows it, and the method returns null below.
                    readLocalizationValue = getString(getResources().getIdentifier(key, "string", getPackageName()));
                } catch (Throwable unused) {
                    // No string resource for this key
                }
                if (readLocalizationValue == null || readLocalizationValue.isEmpty()) {
                    return null;
                }
            }
            // Replace each placeholder of the text with the matching argument
            ArrayList<String> textPlaceholders = getTextPlaceholders(key);
            // Arguments are matched to placeholders by index. For example, with one placeholder
            // and args ("Card"), each match of that placeholder becomes Card. replaceAll reads the
            // placeholder as a regex and the argument as a replacement string. More arguments than
            // placeholders throws, and the outer catch then returns null.
            if (textPlaceholders != null && textPlaceholders.size() > 0 && args != null && args.length > 0) {
                for (int index = 0; index < args.length; index++) {
                    readLocalizationValue = readLocalizationValue.replaceAll(textPlaceholders.get(index), args[index]);
                }
            }
            return readLocalizationValue;
        } catch (Throwable throwable) {
            String message = "Error getting the text value in card scanning. Error: " + throwable.getMessage();
            reportError(AnalyticsEvent.ErrorFactory.create("failedToSetupCardScanningView", message));
            Logging.verboseMessage(this, message);
            return null;
        }
    }

    /**
     * Reads the same configuration entry as getLocalizedText, but returns its placeholder list. It
     * returns null when the key is absent or the read fails.
     */
    private ArrayList<String> getTextPlaceholders(String key) {
        try {
            TextItem readTextObject = ((ConfigFile) ConfigManager.obtainInstance(null).getConfiguration()).readTextObject(key);
            if (readTextObject != null) {
                return readTextObject.getPlaceholders();
            }
            return null;
        } catch (Throwable throwable) {
            String message = "Error reading the text placeholder from config file in card scanning. Error: " + throwable.getMessage();
            reportError(AnalyticsEvent.ErrorFactory.create("failedToSetupCardScanningView", message));
            Logging.verboseMessage(this, message);
            return null;
        }
    }

    private void setupCardScanningView() {
        try {
            ConstraintLayout parent = (ConstraintLayout) findViewById(ViewIds.SixthViewId).getParent();
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(parent);
            Button button = (Button) findViewById(ViewIds.SixthViewId);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) button.getLayoutParams();
            // ConstraintSet side 7 is END and target 0 is PARENT_ID. The button's end is pinned to
            // the parent's end and its start constraint is cleared, so it sits against the end
            // edge; the set is applied before the margins change.
            constraintSet.connect(button.getId(), 7, 0, 7, 0);
            constraintSet.clear(button.getId(), 6);
            constraintSet.applyTo(parent);
            layoutParams.setMarginEnd(DisplayUnits.dpToPx(20));
            layoutParams.setMarginStart(0);
            // setMargins takes left, top, right and bottom, so this gives the button a 20 dp top
            // margin.
            layoutParams.setMargins(0, DisplayUnits.dpToPx(20), 0, 0);
            button.setLayoutParams(layoutParams);
            View hiddenView = findViewById(ViewIds.FifthViewId);
            ConstraintLayout.LayoutParams hiddenLayoutParams = (ConstraintLayout.LayoutParams) hiddenView.getLayoutParams();
            hiddenLayoutParams.setMarginEnd(DisplayUnits.dpToPx(28));
            hiddenLayoutParams.setMarginStart(DisplayUnits.dpToPx(28));
            hiddenView.setLayoutParams(hiddenLayoutParams);
            // 4 is View.INVISIBLE: the view is hidden but still takes its layout space, so
            // constraints that use it stay in place.
            hiddenView.setVisibility(4);
            findViewById(ViewIds.SixteenthViewId).setVisibility(4);
            TextView textView = (TextView) findViewById(ViewIds.FourteenthViewId);
            ConstraintLayout.LayoutParams textLayoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            textLayoutParams.setMargins(textLayoutParams.leftMargin, DisplayUnits.dpToPx(28), textLayoutParams.rightMargin, textLayoutParams.bottomMargin);
            textView.setLayoutParams(textLayoutParams);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving 12 sp text.
            textView.setTextSize(2, 12.0f);
            textView.setText(getLocalizedText("paymentView.card.instructions.hold"));
            // 8 is View.GONE, which removes this view from layout entirely.
            findViewById(ViewIds.EleventhViewId).setVisibility(8);
            View replacedView = findViewById(ViewIds.SeventeenthViewId);
            // The overlay takes over the replaced view's id and layout params, so constraints in
            // the parent that name that id now resolve to the overlay.
            CardScanOverlayView cardScanOverlayView = new CardScanOverlayView(this, null);
            cardScanOverlayView.setLayoutParams(replacedView.getLayoutParams());
            cardScanOverlayView.setId(replacedView.getId());
            ViewGroup viewGroup = (ViewGroup) replacedView.getParent();
            viewGroup.removeView(replacedView);
            viewGroup.addView(cardScanOverlayView);
            // addView appended the overlay last, which draws it above its siblings; bringing the
            // instruction text to the front keeps it visible over the overlay.
            findViewById(ViewIds.FourteenthViewId).bringToFront();
        } catch (Throwable throwable) {
            String message = "Error setting up the card scanning view. Error: " + throwable.getMessage();
            reportError(AnalyticsEvent.ErrorFactory.create("failedToSetupCardScanningView", message));
            Logging.verboseMessage(this, message);
        }
    }

    private void onAccessDialogConfirmed(DialogInterface dialogInterface, int which) {
        // The custom code tells the caller that scanning ended because camera access was refused.
        setResult(CANCELED_RESULT_CODE);
        finish();
    }

    private void returnCardResult(String cardNumber, String expiryMonth, String expiryYear) {
        Intent intent = new Intent();
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("expiryMonth", expiryMonth);
        intent.putExtra("expiryYear", expiryYear);
        // -1 is Activity.RESULT_OK. The caller reads the extras "cardNumber", "expiryMonth" and
        // "expiryYear".
        setResult(-1, intent);
        finish();
    }

    private void showScanningState() {
        try {
            // Entered from HOLD or from SUCCESS. Each entry adds a new animated icon.
            if (this.scanState != CARD_SCAN_STATE.SCANNING) {
                this.scanState = CARD_SCAN_STATE.SCANNING;
                ConstraintLayout parent = (ConstraintLayout) findViewById(ViewIds.SixthViewId).getParent();
                TextView textView = (TextView) findViewById(ViewIds.FourteenthViewId);
                textView.setText(getLocalizedText("paymentView.card.instructions.scanning"));
                // -2 is WRAP_CONTENT, so the text is only as wide as its content and the icon can
                // pack beside it.
                textView.getLayoutParams().width = -2;
                ConstraintSet constraintSet = new ConstraintSet();
                AppCompatImageView appCompatImageView = new AppCompatImageView(this);
                appCompatImageView.setId(View.generateViewId());
                // Remembered so showSuccessState can find this icon to stop its animation and hide
                // it.
                this.scanningViewId = appCompatImageView.getId();
                parent.addView(appCompatImageView);
                // The icon is added to the parent before clone, so the ConstraintSet contains it
                // and can constrain it.
                constraintSet.clone(parent);
                appCompatImageView.setImageDrawable(AppCompatResources.getDrawable(this, DrawableIds.cardScanAnimation));
                Drawable drawable = appCompatImageView.getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                // Sides 3, 4, 7 and 6 are TOP, BOTTOM, END and START. The icon is centred
                // vertically on the text, placed before its start and tied to the parent's start.
                // The links between icon and text form a horizontal chain, and chain style 2
                // (CHAIN_PACKED) keeps the two side by side.
                constraintSet.connect(appCompatImageView.getId(), 3, textView.getId(), 3);
                constraintSet.connect(appCompatImageView.getId(), 4, textView.getId(), 4);
                constraintSet.connect(appCompatImageView.getId(), 7, textView.getId(), 6);
                constraintSet.connect(appCompatImageView.getId(), 6, 0, 6);
                constraintSet.setHorizontalChainStyle(appCompatImageView.getId(), 2);
                constraintSet.connect(textView.getId(), 6, appCompatImageView.getId(), 7);
                constraintSet.applyTo(parent);
            }
        } catch (Throwable throwable) {
            String message = "Error showing the scanning state in card scanning. Error: " + throwable.getMessage();
            reportError(AnalyticsEvent.ErrorFactory.create("failedToSetupCardScanningView", message));
            Logging.verboseMessage(this, message);
        }
    }

    private void showSuccessState(String cardNumber) {
        try {
            if (this.scanState != CARD_SCAN_STATE.SUCCESS) {
                this.scanState = CARD_SCAN_STATE.SUCCESS;
                // Null when showScanningState never ran, so a card that succeeds straight from
                // HOLD skips the stop-and-hide step.
                ImageView imageView = (ImageView) findViewById(this.scanningViewId);
                if (imageView != null) {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable instanceof Animatable) {
                        ((Animatable) drawable).stop();
                    }
                    imageView.setVisibility(8);
                }
                ConstraintLayout parent = (ConstraintLayout) findViewById(ViewIds.SixthViewId).getParent();
                TextView textView = (TextView) findViewById(ViewIds.FourteenthViewId);
                f cardType = i.d(cardNumber);
                // The value from i.d is compared with f.UNKNOWN. If they differ, cardType.b()
                // fills the success text's placeholder; if they are equal, the literal "Card" is
                // used.
                textView.setText(getLocalizedText("paymentView.card.instructions.success", cardType != f.UNKNOWN ? cardType.b() : "Card"));
                textView.getLayoutParams().width = -2;
                ConstraintSet constraintSet = new ConstraintSet();
                AppCompatImageView appCompatImageView = new AppCompatImageView(this);
                appCompatImageView.setId(View.generateViewId());
                parent.addView(appCompatImageView);
                constraintSet.clone(parent);
                // The icon drawable comes from i.c applied to i.d of the same card number. It is
                // constrained into a packed chain with the text, the same way as the scanning
                // icon.
                appCompatImageView.setImageDrawable(AppCompatResources.getDrawable(this, i.c(i.d(cardNumber))));
                constraintSet.connect(appCompatImageView.getId(), 3, textView.getId(), 3);
                constraintSet.connect(appCompatImageView.getId(), 4, textView.getId(), 4);
                constraintSet.connect(appCompatImageView.getId(), 7, textView.getId(), 6);
                constraintSet.connect(appCompatImageView.getId(), 6, 0, 6);
                constraintSet.setHorizontalChainStyle(appCompatImageView.getId(), 2);
                constraintSet.connect(textView.getId(), 6, appCompatImageView.getId(), 7);
                constraintSet.applyTo(parent);
            }
        } catch (Throwable throwable) {
            String message = "Error showing the successful state in card scanning. Error: " + throwable.getMessage();
            reportError(AnalyticsEvent.ErrorFactory.create("failedToSetupCardScanningView", message));
            Logging.verboseMessage(this, message);
        }
    }

    public KlarnaCardScanActivity() {
        // Starting in HOLD means the first call to w always builds the scanning icon.
        CARD_SCAN_STATE card_scan_state = CARD_SCAN_STATE.HOLD;
        this.scanState = card_scan_state;
        this.scanningViewId = -1;
        this.resultDelayMs = 700;
    }
}
