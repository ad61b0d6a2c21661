package com.pelnevan.customer.common.ui.composables.card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object LoyaltyCardComposables {
    /**
     * Empty slot content for callers that require a ColumnScope-receiver lambda.
     */
    val emptyContent: @Composable ColumnScope.() -> Unit = {}
}
