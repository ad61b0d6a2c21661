/*
 * Empty abstract type that declares no fields or methods for subclasses to inherit.
 */
package com.gartetra.powerreviews.base;

public abstract class BaseComponent {
}
