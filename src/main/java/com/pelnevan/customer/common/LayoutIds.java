/*
 * Holds six integer-literal resource ids in ascending order, plus four ids copied from the
 * generated R.array class for the account tab's string arrays. All are non-final public statics,
 * so their current values are read at each use.
 */
package com.pelnevan.customer.common;

// Android resource ids.
public abstract class LayoutIds {
    public static int layoutIdA = 2130903040;
    public static int layoutIdB = 2130903041;
    public static int layoutIdC = 2130903042;
    public static int layoutIdD = 2130903043;
    public static int layoutIdE = 2130903044;
    public static int layoutIdF = 2130903046;

    // String arrays of the account tab (ui/tab/account).
    public static int addressBookSections = R.array.addressBookSections;
    public static int addressBookTabs = R.array.addressBookTabs;
    public static int eGiftCardTabs = R.array.eGiftCardTabs;
    public static int tab_titles = R.array.tab_titles;
}
