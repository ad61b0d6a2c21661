/*
 * Holds page-level settings that Gson fills from the JSON keys named in each annotation. It is
 * neither a GandalfComponent nor Parcelable, so it is not parcelled like the components.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as ApiValueAnnotation

data class GandalfPageProperty(
    @ApiValueAnnotation("backgroundColor")
    val backgroundColor: String?,
    @ApiValueAnnotation("hybrisPageId")
    val hybrisPageId: String?,
    @ApiValueAnnotation("pageName")
    val pageName: String?,
    @ApiValueAnnotation("pageTitle")
    val pageTitle: String?,
    @ApiValueAnnotation("publishEnd")
    val publishEnd: String?,
    @ApiValueAnnotation("publishStart")
    val publishStart: String?,
    @ApiValueAnnotation("template")
    val template: String?,
    @ApiValueAnnotation("schedule")
    val schedule: Boolean?,
)
