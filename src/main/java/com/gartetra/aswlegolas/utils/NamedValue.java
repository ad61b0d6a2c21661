/*
 * Annotation holding one string, retained at runtime so reflection can read it.
 */
package com.gartetra.aswlegolas.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NamedValue {
    String value();
}
