package com.gartetra.socialwall.ui.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Image
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Shown where a remote image cannot be loaded (previews, failed requests).
 */
val ImagePlaceholder: ImageVector
    get() = Icons.Outlined.Image
