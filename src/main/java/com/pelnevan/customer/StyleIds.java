package com.pelnevan.customer;

// Android resource id.
public abstract class StyleIds {
    /**
     * This is public and not final, so any code may reassign this shared value.
     */
    public static int styleIdA = 2131952371;
}
