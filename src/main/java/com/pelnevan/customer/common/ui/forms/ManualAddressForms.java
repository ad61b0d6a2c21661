/*
 * Holds three form names in one static array. getFormNames returns that same array object, and the
 * class exposes one shared instance.
 */
package com.pelnevan.customer.common.ui.forms;

public final class ManualAddressForms {
    public static final ManualAddressForms instance = new ManualAddressForms();
    public static final String[] formNames = {"manualInputAddressForm", "addAddressManuallyForm", "manualInputMyAddressForm"};
    public static final int $stable = 8;

    public final String[] getFormNames() {
        return formNames;
    }
}
