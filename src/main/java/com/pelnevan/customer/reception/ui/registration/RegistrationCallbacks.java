/*
 * Declares an empty interface that has no methods to implement.
 */
package com.pelnevan.customer.reception.ui.registration;

public interface RegistrationCallbacks {
}
