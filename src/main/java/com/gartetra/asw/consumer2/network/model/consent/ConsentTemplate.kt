/*
 * Describes a consent template: its current Consent, display text, group and id, two string lists,
 * a list of FieldValue options, a version and a blocked-for-change flag, named for JSON through
 * Gson. Parceling writes fields in declaration order, with the nested Consent, the values list,
 * version and blockedForChange each preceded by an int presence flag, and the Parcel constructor
 * mirrors that order. A new field has to be inserted at the same position in both.
 */
package com.gartetra.asw.consumer2.network.model.consent

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ExcludeSerialize

data class ConsentTemplate(

  @field:SerializedName("currentConsent")
  var currentConsent: Consent?,

  @ExcludeSerialize
  @field:SerializedName("defaultValue")
  val defaultValue: String?,

  @ExcludeSerialize
  @field:SerializedName("description")
  val description: String?,

  @ExcludeSerialize
  @field:SerializedName("groupId")
  val groupId: String?,

  @field:SerializedName("id")
  val id: String?,

  @ExcludeSerialize
  @field:SerializedName("name")
  val name: String?,

  @ExcludeSerialize
  @field:SerializedName("switchOff")
  val switchOff: List<String>?,

  @ExcludeSerialize
  @field:SerializedName("switchOn")
  val switchOn: List<String>?,

  @ExcludeSerialize
  @field:SerializedName("tooltip")
  val tooltip: String?,

  @ExcludeSerialize
  @field:SerializedName("values")
  val values: List<FieldValue>?,

  @field:SerializedName("version")
  val version: Int?,

  @field:SerializedName("blockedForChange")
  val blockedForChange: Boolean? = false

) : Parcelable {
  /**
   * After a nonzero flag the nested Consent is built with its own Parcel constructor, which
   * consumes exactly what Consent.writeToParcel wrote before the next string is read.
   */
  constructor(parcel: Parcel) : this(
      parcel.let {
        if (it.readInt() != 0) {
          Consent(it)
        } else {
          null
        }
      },
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.createStringArrayList(),
      parcel.createStringArrayList(),
      parcel.readString(),
      parcel.let {
        if (it.readInt() != 0) {
          val size = it.readInt()
          ArrayList<FieldValue>(size).apply {
            (0 until size).forEach { _ ->
              add(FieldValue.CREATOR.createFromParcel(it))
            }
          }
        } else {
          null
        }
      },
      parcel.let {
        // Version uses a flag then the value, so version 3 is written as 1, 3 and a null version
        // as a single 0.
        if (it.readInt() != 0) {
          it.readInt()
        } else {
          null
        }
      },
      parcel.let {
        if (it.readInt() != 0) {
          it.readInt() != 0
        } else {
          null
        }
      }
          )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    currentConsent.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        it.writeToParcel(parcel, flags)
      }
    }

    parcel.writeString(defaultValue)
    parcel.writeString(description)
    parcel.writeString(groupId)
    parcel.writeString(id)
    parcel.writeString(name)

    // writeStringList records a null list distinctly from an empty one, so createStringArrayList
    // on the reading side restores null rather than an empty list.
    parcel.writeStringList(switchOff)
    parcel.writeStringList(switchOn)
    parcel.writeString(tooltip)

    values.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(it.size)
        it.forEach { it.writeToParcel(parcel, flags) }
      }
    }

    version.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(it)
      }
    }

    // blockedForChange defaults to false in the Kotlin constructor, but an explicitly passed null
    // is still kept; true is written as 1, 1, false as 1, 0 and null as 0.
    blockedForChange.let {
      if (it == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (it) 1 else 0)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<ConsentTemplate> {
      override fun createFromParcel(parcel: Parcel): ConsentTemplate {
        return ConsentTemplate(parcel)
      }

      override fun newArray(size: Int): Array<ConsentTemplate?> {
        return arrayOfNulls(size)
      }
    }
  }
}
