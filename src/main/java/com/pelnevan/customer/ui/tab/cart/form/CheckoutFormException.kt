/*
 * Exception that carries a UiError to show for a failed checkout form.
 */
package com.pelnevan.customer.ui.tab.cart.form

import com.pelnevan.customer.common.utils.UiError

class CheckoutFormException(val uiError: UiError) : RuntimeException()
