package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

/**
 * Clase que modela la respuesta de QuickLinksComponent de Gandalf
 */
data class GandalfQuickLinksComponent(
    @SerializedName("gandalfIconLinkComponents")
    val gandalfIconLinkComponents: List<GandalfIconLinkComponent>?,
): GandalfComponent()
