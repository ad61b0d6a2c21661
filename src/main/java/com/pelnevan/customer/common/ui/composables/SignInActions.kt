/*
 * Draws the sign-in top-bar actions: a locale-dependent button that calls onBack, followed by a
 * help button that calls onNavigateToSupport. The full overload reads the locale from the
 * LocalConfigRepository flow and collects it with the lifecycle. The one-argument overload passes
 * onBack as null, so it draws only the help button.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.data.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun SignInActions(
    onNavigateToSupport: () -> Unit,
    onBack: (() -> Unit)?
) {
    // The country button (its art names the country) shows only when onBack is given. The
    // support button below always shows.
    if (onBack != null) {
        val configRepository = LocalConfigRepository.current
        // Keying remember on configRepository keeps the same flow across recompositions, so
        // collection is not restarted. With no repository, a fixed flow holding the EnglishUk
        // locale is used, so the plain arrow drawable is shown.
        val locale by remember(configRepository) {
            configRepository?.localeFlow ?: MutableStateFlow(Environments.EnglishUk.locale)
        }.collectAsStateWithLifecycle()

        // This when has no else branch, so any other locale shows no country button even when
        // onBack is set.
        when (locale) {
            Environments.EnglishUk.locale -> IconButton(onClick = onBack) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            // Same onClick as the EnglishUk branch; only the drawable differs.
            Environments.IrelandUk.locale -> IconButton(onClick = onBack) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left_ie),
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
    }

    IconButton(onClick = onNavigateToSupport) {
        Icon(
            imageVector = Icons.Filled.HelpOutline,
            contentDescription = null,
            tint = Color.White,
        )
    }
}

/**
 * For screens without back navigation.
 */
@Composable
fun SignInActions(onNavigateToSupport: () -> Unit) {
    SignInActions(onNavigateToSupport = onNavigateToSupport, onBack = null)
}
