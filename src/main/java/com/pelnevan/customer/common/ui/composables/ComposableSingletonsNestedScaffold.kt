/*
 * Exposes three parameterless composable lambdas whose bodies are empty, so invoking them emits
 * nothing.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.runtime.Composable

object ComposableSingletonsNestedScaffold {

    val lambda1: @Composable () -> Unit = {}

    val lambda2: @Composable () -> Unit = {}

    val lambda3: @Composable () -> Unit = {}
}
