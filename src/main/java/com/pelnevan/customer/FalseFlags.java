package com.pelnevan.customer;

// Holds a single Boolean flag that is always false.
public abstract class FalseFlags {
    /**
     * Autoboxing gives the cached Boolean.FALSE, so an identity comparison with it holds.
     */
    public static final Boolean IS_SANDBOX = false;

    // Off: deleting the account sends the deletion e-mail before deactivating it.
    public static final Boolean SKIP_DELETION_EMAIL = false;
}
