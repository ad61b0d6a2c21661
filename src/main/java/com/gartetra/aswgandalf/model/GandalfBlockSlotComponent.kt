/*
 * Base for block slot components holding optional horizontal and vertical Size values that Gson
 * fills by reflection; outside code cannot set them.
 */
package com.gartetra.aswgandalf.model

import com.google.gson.annotations.SerializedName

open class GandalfBlockSlotComponent : GandalfComponent() {
  @SerializedName("horizontalLength")
  var horizontalLength: Size? = null
    private set

  @SerializedName("verticalLength")
  var verticalLength: Size? = null
    private set


  enum class Size {
    SHORT,
    LONG,
  }
}
