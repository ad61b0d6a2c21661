/*
 * Empty abstract class; extending it adds a supertype but no fields or methods.
 */
package com.gartetra.powerreviews.network.model.template;

public abstract class TemplateModelBase {
}
