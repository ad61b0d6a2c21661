/*
 * Turns an image-load state into callbacks, rerunning only when the state changes: e_2 reports
 * loading, while f_2 and every other state report not loading.
 */
package com.pelnevan.customer.common.ui.composables.image

import Q4.e_2
import Q4.f_2
import Q4.g_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import n8.f4_2

@Composable
fun AnimatedAsyncImageEffect(
    state: g_2,
    onLoadingChanged: (Boolean) -> Unit,
    onImageLoaded: (X0.g_2?) -> Unit,
) {
    LaunchedEffect(state) {
        when (state) {
            is e_2 ->
                onLoadingChanged(true)

            is f_2 -> {
                // Loading is cleared before f4_2.c runs, so the flag drops even if the conversion
                // or onImageLoaded throws.
                state.b.a.let { drawable ->
                    onLoadingChanged(false)
                    val bitmap = f4_2.c(drawable)
                    onImageLoaded(X0.g_2(bitmap))
                }
            }

            else ->
                onLoadingChanged(false)
        }
    }
}
