package com.pelnevan.customer.common;

public abstract class MiscResourceIds {
    /**
     * 0x7f1401f3 = 2132017152 (0x7f140000) + 499 = 2132017651, in the 0x7f14 block.
     */
    public static int resourceId7f1401f3 = 2132017651;
    // The date picker dialog's theme (ui/forms/items/FormDatePickerKt.kt).
    public static int datePickerDialogTheme = R.style.datePickerDialogTheme;

    public MiscResourceIds() {
    }
}
