/*
 * Declares an empty interface that serves only as a type tag for implementers.
 */
package com.gartetra.asw.consumer2.network.services;

public interface ServiceEndpointMarker { }
