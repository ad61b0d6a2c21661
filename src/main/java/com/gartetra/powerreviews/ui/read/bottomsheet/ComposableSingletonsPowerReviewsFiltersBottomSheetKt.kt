/*
 * Holds composable lambdas as fields of a singleton object, so each is built once when the object
 * initializes and is then reused on every access; two draw one rounded icon each, and the third
 * shows a sample filters sheet inside a Box with no-op callbacks.
 */
package com.gartetra.powerreviews.ui.read.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.f
import androidx.compose.material.icons.Icons
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The opt-in is needed because rememberModalBottomSheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsPowerReviewsFiltersBottomSheetKt {
    val lambda1: @Composable () -> Unit = {
        Icon(androidx.compose.material.icons.rounded.e.a(Icons.Rounded), "")
    }

    val lambda2: @Composable () -> Unit = {
        Icon(androidx.compose.material.icons.rounded.h.a(Icons.Rounded), "")
    }

    // Sample filters sheet on a full-size background
    val lambda3: @Composable () -> Unit = {
        Box(
            modifier = Modifier.f().background(Color.e()),
            contentAlignment = Alignment.o()
        ) {
            // The sheet's modifier calls align, which exists only in BoxScope, so this call must
            // stay inside the Box content lambda; the empty lambdas make every callback do
            // nothing.
            PowerReviewsFiltersBottomSheet(
                rememberModalBottomSheetState(),
                {},
                Color.a(),
                5,
                Color.a(),
                Color.a(),
                androidx.compose.material3.m.b(Color.a(), Color.i()),
                {},
                {},
                "CONTINUE",
                Modifier.background(Color.i()).align(Alignment.b())
            )
        }
    }
}
