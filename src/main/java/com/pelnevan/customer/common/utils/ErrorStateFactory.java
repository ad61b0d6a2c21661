package com.pelnevan.customer.common.utils;

public abstract class ErrorStateFactory {

    // Each bit set in the mask replaces the matching argument with its default value.
    public static ErrorStatus createDefaults$default(boolean isInProgress, UiError uiError, int mask, Object marker) {
        // With mask 3, both defaults apply and the result is create(false, null); marker is never
        // read.
        if ((mask & 1) != 0) {
            isInProgress = false;
        }
        if ((mask & 2) != 0) {
            uiError = null;
        }
        return create(isInProgress, uiError);
    }

    /**
     * Passes both values through unchanged, so a null error stays null.
     */
    public static final ErrorStatus create(boolean isInProgress, UiError uiError) {
        return new BaseUiStateImpl(isInProgress, uiError);
    }
}
