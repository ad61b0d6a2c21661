package com.gartetra.aswlegolas.utils

import kotlin.reflect.KClass

// Reads the value of the LGTypeCode annotation placed on this class.
fun KClass<*>.getTypeCode(): String =
    (annotations.firstOrNull { it.annotationClass == LGTypeCode::class } as LGTypeCode).value
