/*
 * Pairs a required url with optional components, an optional title and an index.
 */
package com.pelnevan.customer.ui.tab.home.data

import com.gartetra.aswgandalf.model.GandalfComponent

data class LinkInteraction(
    val parent: GandalfComponent?,
    val child: GandalfComponent?,
    val index: Int,
    val title: String?,
    val url: String,
)
