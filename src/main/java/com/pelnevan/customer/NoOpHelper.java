package com.pelnevan.customer;

// Static method with an empty body.
public abstract class NoOpHelper {
    /**
     * The body is empty, so adding or removing a call changes no behaviour.
     */
    public static void noOp() {}
}
