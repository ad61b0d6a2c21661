/*
 * Property delegate that holds its value only through a WeakReference. Reads return null once the
 * value is collected or if it was never set, and each write replaces the reference.
 */
package com.selviren.mobile.sdk.core.util

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

internal class WeakReferenceDelegate {

    var reference: WeakReference<Any?>? = null

    constructor()

    constructor(value: Any?) {
        reference = WeakReference(value)
    }

    operator fun getValue(thisRef: Any, property: KProperty<*>): Any? = reference?.get()

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        reference = WeakReference(value)
    }
}
