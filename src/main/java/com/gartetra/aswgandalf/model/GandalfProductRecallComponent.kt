/*
 * Holds a Gson-parsed product recall notice: text, title colour, a raw date string and an optional
 * link component; it is not Parcelable.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName as ApiValueAnnotation

class GandalfProductRecallComponent(
    @ApiValueAnnotation("text")
    val text: String?,
    @ApiValueAnnotation("titleColor")
    val titleColor: String?,
    @ApiValueAnnotation("date")
    val date: String?,
    @ApiValueAnnotation("link")
    val link: GandalfCMSLinkComponent?
) : GandalfComponent()
