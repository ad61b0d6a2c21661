package com.gartetra.socialwall.ui.screen.device

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// Contenido composable vacío para una entrada de navegación.
internal val emptyEntryContent: @Composable (NavBackStackEntry) -> Unit = {}
