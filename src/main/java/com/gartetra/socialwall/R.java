package com.gartetra.socialwall;

/**
 * The social wall's resources. This build keeps them in the app's resource table
 * (com.pelnevan.customer.R) under an sw_ prefix.
 */
public final class R {
    public static final class drawable {
        public static final int ic_close = com.pelnevan.customer.R.drawable.sw_ic_close;
        public static final int sw_placeholder = com.pelnevan.customer.R.drawable.sw_placeholder;
    }
}
