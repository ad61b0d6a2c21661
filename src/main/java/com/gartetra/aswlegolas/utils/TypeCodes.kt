package com.gartetra.aswlegolas.utils

import kotlin.reflect.KClass

// Reads the value of the NamedValue annotation placed on this class.
fun KClass<*>.getTypeCode(): String =
    (annotations.firstOrNull { it.annotationClass == NamedValue::class } as NamedValue).value
