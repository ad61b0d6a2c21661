/*
 * Declares a StateFlow accessor and a refresh action for implementers.
 */
package com.pelnevan.customer.common.ui.composables;

import kotlinx.coroutines.flow.StateFlow;

public interface StateHolder {

    StateFlow getState();

    void refresh();
}
