package com.gartetra.socialwall.ui.nav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.compose.ui.window.DialogProperties

// Define las rutas que puede tomar el flujo de navegación y construye el grafo,
// con la pantalla de Social Wall como destino inicial y el diálogo.
fun NavController.createSocialWallGraph(
    socialWallContent: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit,
    dialogContent: @Composable (NavBackStackEntry) -> Unit
): NavGraph = createGraph(startDestination = SWDestinations.SOCIAL_WALL.name) {
    composable(
        route = SWDestinations.SOCIAL_WALL.name
    ) {
        // Passes the AnimatedVisibilityScope receiver so content can join the destination's
        // transition animations.
        socialWallContent(this, it)
    }

    // The dialog drops the platform default width and draws behind system bars, so dialogContent
    // must size itself and handle insets.
    dialog(
        route = SWDestinations.SOCIAL_WALL_DIALOG.name,
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        dialogContent(it)
    }
}
