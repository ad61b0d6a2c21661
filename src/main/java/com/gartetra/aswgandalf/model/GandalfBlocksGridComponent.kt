/*
 * Gson-mapped grid component holding a list of grid layout components and a separate string field;
 * both may be null.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfBlocksGridComponent(
    @SerializedName("gandalfGridLayoutsComponents") val gandalfGridLayoutsComponents: List<GandalfGridLayoutComponent>?,
    @SerializedName("gridLayoutsComponents")   val gridLayoutsComponents: String?
): GandalfComponent()
