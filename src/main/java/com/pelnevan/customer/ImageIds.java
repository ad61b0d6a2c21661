package com.pelnevan.customer;

// Android resource ids.
public abstract class ImageIds {
    /**
     * These are not final, so callers read them at run time and cannot use them as switch labels.
     */
    public static int imageIdA = 2131231046;
    public static int imageIdB = 2131231115;
    public static int imageIdC = 2131231118;
    public static int notificationIcon = R.drawable.notification_icon;

    // Icons of the home tab's CMS components.
    public static int GANDLFCOMP_ICON_MEGA = R.drawable.GANDLFCOMP_ICON_MEGA;

    // Chevron of the brand page's subcategory buttons.
    public static int BRAND_CHEVRON_ICON = R.drawable.BRAND_CHEVRON_ICON;
}
