package com.pelnevan.customer.common;

public abstract class MiscResourceIds {
    /**
     * 0x7f1401f3 = 2132017152 (0x7f140000) + 499 = 2132017651, in the 0x7f14 block.
     */
    public static int resourceId7f1401f3 = 2132017651;

    public MiscResourceIds() {
    }
}
