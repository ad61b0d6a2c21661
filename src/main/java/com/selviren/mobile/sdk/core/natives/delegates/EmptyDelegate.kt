/*
 * Declares an internal class with no members, constructor parameters or behavior.
 */
package com.selviren.mobile.sdk.core.natives.delegates

internal class EmptyDelegate
