package com.gartetra.swogo;

/**
 * The Swogo library's resources. This build keeps them in the app's resource table
 * (com.pelnevan.customer.R) under a swogo_ prefix.
 */
public final class R {
    public static final class string {
        public static final int stringFooter = com.pelnevan.customer.R.string.swogo_total;
        public static final int stringTitle = com.pelnevan.customer.R.string.swogo_add_to_bag;
    }
}
