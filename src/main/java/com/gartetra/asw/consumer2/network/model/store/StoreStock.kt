/*
 * Models a store and its stock, delivery, pickup and opening-hours data as read from JSON by Gson,
 * and hand-implements Parcelable so instances can travel between Android components. writeToParcel
 * and CREATOR.createFromParcel must visit the fields in exactly the same order with the same
 * encoding. Strings are written directly. Nullable objects, booleans, doubles and enums get an int
 * presence flag (1 present, 0 null) before their value, and lists get the flag and then their size
 * before the elements. The transient calculatedDistance is assigned after construction, feeds
 * getLocalFormattedDistance, and is not written to the parcel. simpleDescription joins address
 * parts into one display line.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.GeoPoint
import com.gartetra.asw.consumer2.network.model.address.Address

/**
 * createFromParcel passes its values positionally, so the order of these parameters is part of the
 * parcel format; adding, removing or reordering one means changing this list, createFromParcel and
 * writeToParcel together. Because every parameter has a default, Kotlin also generates a
 * no-argument constructor.
 */
data class StoreStock(
    @SerializedName("additionalInfo")
    val additionalInfo: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("bookingOnline")
    val bookingOnline: Boolean? = null,
    @SerializedName("clinicUrl")
    val clinicUrl: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("deliveryModeDataForLocationType")
    val deliveryModeDataForLocationType: List<DeliveryModeDataForLocationType>? = null,
    @SerializedName("deliveryTimeLine")
    val deliveryTimeLine: String? = null,
    @SerializedName("deliveryInfo")
    val deliveryInfo: com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryInfo? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("distanceKm")
    val distanceKm: Double? = null,
    @SerializedName("externalId")
    val externalId: String? = null,
    @SerializedName("features")
    val features: StoreStockFeatures? = null,
    @SerializedName("formattedDistance")
    val formattedDistance: String? = null,
    @SerializedName("geoPoint")
    val geoPoint: GeoPoint? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("instituteLink")
    val instituteLink: String? = null,
    @SerializedName("mapIcon")
    val mapIcon: com.gartetra.asw.consumer2.network.model.ImageResource? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("nextPickupDate")
    val nextPickupDate: String? = null,
    @SerializedName("normalizedName")
    val normalizedName: String? = null,
    @SerializedName("openingHours")
    val openingHours: com.gartetra.asw.consumer2.network.model.store.OpeningSchedule? = null,
    @SerializedName("featureOpeningHours")
    val featureOpeningHours: List<com.gartetra.asw.consumer2.network.model.store.OpeningSchedule>? = null,
    @SerializedName("pickupExpressEligible")
    val pickupExpressEligible: Boolean? = null,
    @SerializedName("pickupInStoreAvailable")
    val pickupInStoreAvailable: Boolean? = null,
    @SerializedName("stockInfo")
    val stockInfo: com.gartetra.asw.consumer2.network.model.product.Stock? = null,
    @SerializedName("storeContent")
    val storeContent: String? = null,
    @SerializedName("storeImages")
    val storeImages: List<com.gartetra.asw.consumer2.network.model.ImageResource>? = null,
    @SerializedName("storeType")
    val storeType: StoreType? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("businessName")
    val businessName: String? = null,
    @SerializedName("businessType")
    val businessType: com.gartetra.asw.consumer2.network.model.store.BusinessType? = null
) : Parcelable {

    // Declared in the body rather than the constructor, so it takes no part in equals, hashCode,
    // copy or toString. @Transient keeps Gson and Java serialization away from it, and
    // writeToParcel skips it, so a copy rebuilt from a parcel starts with null here.
    @Transient
    var calculatedDistance: Float? = null

    // Treats calculatedDistance as metres and returns null until it has been set. Values above
    // 1000 switch to kilometres: 1500f gives "1.50 km", while exactly 1000f stays "1000.00 m".
    // String.format uses the default locale, so the decimal separator can differ by device.
    fun getLocalFormattedDistance(): String? {
        val distance = calculatedDistance ?: return null

        if (distance > 1000) {
            return String.format("%.2f km", distance / 1000.0)
        } else {
            return String.format("%.2f m", distance)
        }
    }

    // Recomputed on every read. With line1 "Main 1", line2 "B", pobox "Box 7" and postalCode
    // "1000" it gives "Main 1 B Box 7, 1000". A blank or null pobox is dropped together with its
    // leading space.
    val simpleDescription: String
        get() {
            return "${address?.line1 ?: ""} ${address?.line2 ?: ""}${address?.pobox?.takeIf { it.isNotBlank() }?.let { " $it" } ?: ""}, ${address?.postalCode}"
        }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreStock> {
            override fun createFromParcel(parcel: Parcel): StoreStock {
                // Each `parcel.readInt() != 0` consumes the presence flag that writeToParcel wrote
                // for that field. Reading a value without its flag, or in a different position,
                // shifts every later read and yields wrong or failing data.
                return StoreStock(
                    parcel.readString(),
                    if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        // The size is read only after a non-zero flag, so an empty list (flag 1,
                        // size 0) comes back as an empty list and stays distinct from null (flag
                        // 0).
                        val size = parcel.readInt()
                        val list = mutableListOf<DeliveryModeDataForLocationType>()
                        repeat(size) { list.add(DeliveryModeDataForLocationType.CREATOR.createFromParcel(parcel)) }
                        list
                    } else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryInfo.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) StoreStockFeatures.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) com.gartetra.asw.consumer2.network.model.GeoPoint.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) com.gartetra.asw.consumer2.network.model.ImageResource.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) OpeningSchedule.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = mutableListOf<OpeningSchedule>()
                        repeat(size) { list.add(OpeningSchedule.CREATOR.createFromParcel(parcel)) }
                        list
                    } else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) com.gartetra.asw.consumer2.network.model.product.Stock.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = mutableListOf<com.gartetra.asw.consumer2.network.model.ImageResource>()
                        repeat(size) { list.add(com.gartetra.asw.consumer2.network.model.ImageResource.CREATOR.createFromParcel(parcel)) }
                        list
                    } else null,
                    if (parcel.readInt() != 0) StoreType.valueOf(parcel.readString()!!) else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) com.gartetra.asw.consumer2.network.model.store.BusinessType.valueOf(parcel.readString()!!) else null
                )
            }

            // Used by the framework to allocate arrays when reading typed arrays of this class.
            override fun newArray(size: Int): Array<StoreStock?> = arrayOfNulls(size)
        }
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int = 0

    // Writes fields in constructor-parameter order, matching the reads in createFromParcel one for
    // one.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(additionalInfo)
        // Because address is a val, the null check smart-casts it, so the nested object can write
        // itself directly after the flag. The nested CREATOR must read back exactly what this call
        // writes.
        if (address != null) {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)

        // A Boolean? takes two ints: false is written as 1,0, true as 1,1 and null as a single 0.
        if (bookingOnline != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (bookingOnline) 1 else 0)
        } else parcel.writeInt(0)

        parcel.writeString(clinicUrl)
        parcel.writeString(code)

        // A list is written as the flag, the size and then each element. Two items give 1, 2,
        // item, item, and null gives just 0.
        if (deliveryModeDataForLocationType != null) {
            parcel.writeInt(1)
            parcel.writeInt(deliveryModeDataForLocationType.size)
            deliveryModeDataForLocationType.forEach { it.writeToParcel(parcel, flags) }
        } else parcel.writeInt(0)

        parcel.writeString(deliveryTimeLine)

        if (deliveryInfo != null) {
            parcel.writeInt(1)
            deliveryInfo.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)

        parcel.writeString(description)
        parcel.writeString(displayName)

        // The double follows its flag only when present, so a null distance costs just one int.
        if (distanceKm != null) {
            parcel.writeInt(1)
            parcel.writeDouble(distanceKm)
        } else parcel.writeInt(0)

        parcel.writeString(externalId)

        if (features != null) {
            parcel.writeInt(1)
            features.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)

        parcel.writeString(formattedDistance)

        if (geoPoint != null) {
            parcel.writeInt(1)
            geoPoint.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)

        parcel.writeString(id)
        parcel.writeString(instituteLink)

        if (mapIcon != null) {
            parcel.writeInt(1)
            mapIcon.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)

        parcel.writeString(name)
        parcel.writeString(nextPickupDate)
        parcel.writeString(normalizedName)

        if (openingHours != null) {
            parcel.writeInt(1)
            openingHours.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)

        if (featureOpeningHours != null) {
            parcel.writeInt(1)
            parcel.writeInt(featureOpeningHours.size)
            featureOpeningHours.forEach { it.writeToParcel(parcel, flags) }
        } else parcel.writeInt(0)

        // Same two-int Boolean? encoding as bookingOnline; the next block for
        // pickupInStoreAvailable repeats it.
        if (pickupExpressEligible != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (pickupExpressEligible) 1 else 0)
        } else parcel.writeInt(0)

        if (pickupInStoreAvailable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (pickupInStoreAvailable) 1 else 0)
        } else parcel.writeInt(0)

        if (stockInfo != null) {
            parcel.writeInt(1)
            stockInfo.writeToParcel(parcel, flags)
        } else parcel.writeInt(0)

        parcel.writeString(storeContent)

        // Encoded like deliveryModeDataForLocationType, with each ImageResource writing itself.
        if (storeImages != null) {
            parcel.writeInt(1)
            parcel.writeInt(storeImages.size)
            storeImages.forEach { it.writeToParcel(parcel, flags) }
        } else parcel.writeInt(0)

        // Enums travel by constant name and come back through valueOf, which throws if no constant
        // with that name exists in StoreType.
        if (storeType != null) {
            parcel.writeInt(1)
            parcel.writeString(storeType.name)
        } else parcel.writeInt(0)

        parcel.writeString(url)
        parcel.writeString(businessName)

        // Last field written; createFromParcel likewise ends by reading businessType through
        // valueOf, so nothing may be appended here without a matching read.
        if (businessType != null) {
            parcel.writeInt(1)
            parcel.writeString(businessType.name)
        } else parcel.writeInt(0)
    }
}
