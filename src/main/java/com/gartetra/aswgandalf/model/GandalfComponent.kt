/*
 * Shared base for Gson-mapped page components: it holds the common JSON fields and turns the
 * free-text layout string into a GandalfLayout value.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

abstract class GandalfComponent {

    /**
     * Gson fills these fields through reflection, and the private setters keep other code from
     * changing them; a field stays null when its key is absent.
     */
    @SerializedName("gandalfHybrisHidden")
    var gandalfHybrisHidden: Boolean? = null
        private set

    @SerializedName("gandalfHybrisSync")
    var gandalfHybrisSync: Boolean? = null
        private set

    @SerializedName("gandalfHybrisSyncable")
    var gandalfHybrisSyncable: Boolean? = null
        private set

    @SerializedName("gandalfMobileComponent")
    var gandalfMobileComponent: Boolean? = null
        private set

    @SerializedName("gandalfSchedule")
    var gandalfSchedule: Boolean? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("typeCode")
    var typeCode: String? = null
        private set

    @SerializedName("uid")
    var uid: String? = null
        private set

    @SerializedName("uuid")
    var uuid: String? = null
        private set

    @SerializedName("gandalfLayout")
    var layout: String? = null
        private set

    /**
     * Returns DEFAULT when layout is null or names no constant; for example "carousel" is looked
     * up as "CAROUSEL", and if valueOf throws, the catch returns DEFAULT.
     */
    fun layoutType(): GandalfLayout {
        return if (layout != null) {
            try {
                // Locale.ROOT keeps uppercasing the same whatever the device locale.
                GandalfLayout.valueOf(layout!!.uppercase(Locale.ROOT))
            } catch (t: Throwable) {
                GandalfLayout.DEFAULT
            }
        } else {
            GandalfLayout.DEFAULT
        }
    }

}
