/*
 * Holds a single public static int identifier, read by class name.
 */
package com.gartetra.aswatson.fragrancefinder;

/**
 * Constantes de Dimensions.
 */
public abstract class DimenIds {
    public static int dimenListSpacing = 2131165387;
}
