/*
 * JSON model of a whole page: its identifiers, name, template, title and page type, plus its
 * entries and content slots, which nest from SlotList down to Slot.
 */
package com.gartetra.asw.consumer2.network.model.page

import com.google.gson.annotations.SerializedName

data class PageAdapted(
    @SerializedName("catalogVersionUuid")
    val catalogVersionUuid: String?,
    @SerializedName("contentSlots")
    val contentSlots: SlotList?,
    @SerializedName("defaultPage")
    val defaultPage: Boolean?,
    @SerializedName("entries")
    val entries: KeyMapAdaptedEntry?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("template")
    val template: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("typeCode")
    val typeCode: PageType?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("uuid")
    val uuid: String?
)
