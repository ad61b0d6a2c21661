/*
 * Supplies a lambda that ignores its argument and always returns null.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.ui

private val suggestionItemKey: (Any) -> Any? = { null }
