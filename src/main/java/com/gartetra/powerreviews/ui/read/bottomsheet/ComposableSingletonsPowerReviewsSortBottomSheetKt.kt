/*
 * Holds composable lambdas in a singleton object, each built once at initialization and then
 * reused; two draw one rounded icon each, and the third shows a sample sort sheet inside a Box,
 * passing two SortType values and no-op callbacks.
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
import com.gartetra.powerreviews.network.model.paging.SortType

/**
 * The opt-in covers the experimental Material3 rememberModalBottomSheetState call made inside
 * lambda3.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsPowerReviewsSortBottomSheetKt {
    val lambda1: @Composable () -> Unit = {
        Icon(androidx.compose.material.icons.rounded.e.a(Icons.Rounded), "")
    }

    val lambda2: @Composable () -> Unit = {
        Icon(androidx.compose.material.icons.rounded.h.a(Icons.Rounded), "")
    }

    // Sample sort sheet on a full-size background
    val lambda3: @Composable () -> Unit = {
        Box(
            modifier = Modifier.f().background(Color.e()),
            contentAlignment = Alignment.o()
        ) {
            // Calling rememberModalBottomSheetState here keeps the sheet state across
            // recompositions of this lambda; the modifier's align call needs BoxScope, so this
            // call must stay inside the Box content.
            PowerReviewsSortBottomSheet(
                rememberModalBottomSheetState(),
                {},
                Color.a(),
                SortType.NEWEST,
                SortType.MOST_HELPFUL,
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
