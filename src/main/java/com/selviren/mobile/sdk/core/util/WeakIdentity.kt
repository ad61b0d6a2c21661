package com.selviren.mobile.sdk.core.util

import java.lang.ref.WeakReference

internal class WeakIdentity(referent: Any?) : WeakReference<Any?>(referent) {

    /**
     * Equal to another [WeakReference] whose referent equals this referent or has the same hash code.
     */
    override fun equals(other: Any?): Boolean {
        // Two cleared references both count as hash 0, so they compare equal.
        return other is WeakReference<*> && (this.get() == other.get() || (this.get()?.hashCode() ?: 0) == (other.get()?.hashCode()
            ?: 0))
    }

    /**
     * @return referent.hashCode() for a nonnull referent. super.hashCode() for a null referent.
     */
    override fun hashCode(): Int {
        // Once the referent is cleared, this falls back to the reference object's own hash.
        return this.get()?.hashCode() ?: super.hashCode()
    }
}
