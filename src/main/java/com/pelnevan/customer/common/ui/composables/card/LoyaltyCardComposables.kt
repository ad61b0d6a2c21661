package com.pelnevan.customer.common.ui.composables.card

import androidx.compose.foundation.layout.m
import androidx.compose.runtime.Composable

object LoyaltyCardComposables {
    /**
     * Empty slot content for callers that require an m-receiver lambda.
     */
    val emptyContent: @Composable m.() -> Unit = {}
}
