/*
 * Empty abstract supertype with no members, so it adds no behaviour or state to subclasses.
 */
package com.gartetra.powerreviews.network.model.cloudinary;

public abstract class CloudinaryModelBase {
}
