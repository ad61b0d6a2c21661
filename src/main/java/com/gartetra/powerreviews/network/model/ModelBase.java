/*
 * Empty abstract type with no members; subclasses gain only the shared supertype.
 */
package com.gartetra.powerreviews.network.model;

public abstract class ModelBase {
}
