/*
 * Carousel component whose only own state is a list of nested item components, which Gson fills by
 * reflection from the gandalfNestedComponents key.
 */
package com.gartetra.aswgandalf

import com.gartetra.aswgandalf.model.GandalfColoredBannerCarouselItemComponent
import com.gartetra.aswgandalf.model.GandalfComponent
import com.google.gson.annotations.SerializedName as b

class GandalfColoredBannerCarouselComponent : GandalfComponent() {
    @b("gandalfNestedComponents")
    private var nestedComponents: List<GandalfColoredBannerCarouselItemComponent>? = null

    override fun toString(): String = "GandalfColoredBannerCarouselComponent(" +
            "gandalfNestedComponents=$nestedComponents)"

    /**
     * Equality looks only at the nested list and never calls the superclass, so two carousels with
     * equal item lists compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GandalfColoredBannerCarouselComponent) return false
        if (nestedComponents != other.nestedComponents) return false
        return true
    }

    /**
     * A null list hashes to 0, which keeps hashCode consistent with equals when both lists are
     * null.
     */
    override fun hashCode(): Int = nestedComponents.hashCode()
}
