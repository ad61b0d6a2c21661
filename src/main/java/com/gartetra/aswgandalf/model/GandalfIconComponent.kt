/*
 * Describes a Gson-mapped icon component by its icon type, CSS class, image and container flag,
 * with ajax, parents and synchronization settings kept as raw strings. No property has a default,
 * so callers must pass every argument.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

data class GandalfIconComponent(
    @SerializedName("ajax") val ajax: String?,
    @SerializedName("container") val container: Boolean?,
    @SerializedName("cssClass") val cssClass: String?,
    @SerializedName("forceNonAjaxWithRestriction") val forceNonAjaxWithRestriction: String?,
    @SerializedName("iconType") val iconType: String?,
    @SerializedName("image") val image: GandalfImage?,
    @SerializedName("parents") val parents: String?,
    @SerializedName("synchronizationBlocked") val synchronizationBlocked: String?
): GandalfComponent()
