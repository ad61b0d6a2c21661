/*
 * Static composition locals: an instant-app flag defaulting to false and optional
 * RegistrationCallbacks defaulting to null.
 */
package com.pelnevan.customer.reception.ui.registration

import androidx.compose.runtime.staticCompositionLocalOf

val LocalInstantApp = staticCompositionLocalOf { false } // when not explicitly provided

val LocalInstantAppStepValidationErrorUiProvider = staticCompositionLocalOf<RegistrationCallbacks?> { null }
