/*
 * Declares an abstract class with no members, so it offers only the type itself.
 */
package com.gartetra.aswatson.fragrancefinder;

public abstract class StyleIds {
}
