/*
 * Drawable resource IDs for the reviews screens, kept as mutable static ints that any caller can
 * reassign. The first nine are numeric literals, and the rest are read from the app module's
 * R.drawable class when this class initializes.
 */
package com.gartetra.powerreviews;

public abstract class IconResIds {

    public static int drawable1 = 2131231136;

    public static int drawable2 = 2131231147;

    public static int drawable3 = 2131231148;

    public static int drawable4 = 2131231150;

    public static int drawable5 = 2131231151;

    public static int drawable6 = 2131231155;

    public static int drawable7 = 2131231156;

    public static int drawable8 = 2131231157;

    public static int drawable9 = 2131231158;

    public static int flag = com.pelnevan.customer.R.drawable.pr_flag;

    public static int helpfulSelected = com.pelnevan.customer.R.drawable.pr_helpful_selected;

    public static int helpfulUnselected = com.pelnevan.customer.R.drawable.pr_helpful_unselected;

    public static int unhelpfulSelected = com.pelnevan.customer.R.drawable.pr_unhelpful_selected;

    public static int unhelpfulUnselected = com.pelnevan.customer.R.drawable.pr_unhelpful_unselected;

    /**
     * These pros and cons are drawables; StringResIds has string fields with the same names.
     */
    public static int pros = com.pelnevan.customer.R.drawable.pr_pros;

    public static int cons = com.pelnevan.customer.R.drawable.pr_cons;

    public static int iconHome = com.pelnevan.customer.R.drawable.pr_icon_home;

    /**
     * AVERAGE_RATING_BACKGROUND and RECOMMENDED_BACKGROUND are named like constants but are as
     * mutable as the other fields.
     */
    public static int AVERAGE_RATING_BACKGROUND = com.pelnevan.customer.R.drawable.pr_average_rating_background;

    public static int RECOMMENDED_BACKGROUND = com.pelnevan.customer.R.drawable.pr_recommended_background;
}
