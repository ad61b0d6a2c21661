/*
 * Gives the decimal text of an object's hashCode, so equal objects give equal strings.
 */
package com.selviren.mobile.sdk.core.util

fun Any.toHashString(): String {
    return this.hashCode().toString()
}
