package com.pelnevan.customer.common.utils;

public abstract class ErrorStateFactory {

    // Each bit set in the mask replaces the matching argument with its default value.
    public static ErrorStatus createDefaults$default(boolean z, UiError uiError, int i, Object obj) {
        // With mask 3, both defaults apply and the result is create(false, null); obj is never
        // read.
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            uiError = null;
        }
        return create(z, uiError);
    }

    /**
     * Passes both values through unchanged, so a null error stays null.
     */
    public static final ErrorStatus create(boolean z, UiError uiError) {
        return new BaseUiStateImpl(z, uiError);
    }
}
