/*
 * Exposes string resource ids as public static ints that are not final, so callers read them
 * through this class and any code can reassign them at runtime.
 */
package com.gartetra.asw.consumer2;

public abstract class StringResourceIds {
    /**
     * These six ids are fixed integer literals, unlike the update dialog ids below, which come
     * from the generated R class of another package.
     */
    public static int stringResIdFive = 2131951718;
    public static int stringResIdFour = 2131951717;
    public static int stringResIdOne = 2131951714;
    public static int stringResIdSix = 2131951719;
    public static int stringResIdThree = 2131951716;
    public static int stringResIdTwo = 2131951715;
    public static int updateRequiredTitle = com.pelnevan.customer.R.string.updateRequiredTitle;
    public static int updateAvailableTitle = com.pelnevan.customer.R.string.updateAvailableTitle;
    public static int updateRequiredMessage = com.pelnevan.customer.R.string.updateRequiredMessage;
    public static int updateAvailableMessage = com.pelnevan.customer.R.string.updateAvailableMessage;
    public static int updateButton = com.pelnevan.customer.R.string.updateButton;
    public static int laterButton = com.pelnevan.customer.R.string.laterButton;
}
