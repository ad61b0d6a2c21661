/*
 * Wraps a fixed page number in a lambda that returns that same number on every call.
 */
package com.pelnevan.customer.ui.tab.cart.delivery

import androidx.compose.runtime.Composable

@Composable
internal fun PagerInitialPage(page: Int): () -> Int = { page }
