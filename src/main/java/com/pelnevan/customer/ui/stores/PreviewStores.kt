/*
 * Builds eight sample StoreStock results whose fields differ only by index and by a Random seeded
 * from that index. getPreviewStores simply returns a freshly built list. Every store shares the
 * same postcode, delivery line, map icon and collection-point delivery mode priced 2.99. Each
 * store also gets the same opening entry for all seven days, its short day name being the first
 * three letters, e.g. "Wed".
 */
package com.pelnevan.customer.ui.stores

import com.gartetra.asw.consumer2.network.model.GeoPoint
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.store.DeliveryModeDataForLocationType
import com.gartetra.asw.consumer2.network.model.store.OpeningSchedule
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.StoreType
import com.gartetra.asw.consumer2.network.model.store.Time
import com.gartetra.asw.consumer2.network.model.store.WeekdayOpening
import com.pelnevan.customer.common.entities.mock.MockData
import kotlin.random.Random

/**
 * Builds a new list on each call; because the seeds are fixed, the coordinates repeat from call to
 * call.
 */
fun getPreviewStores(): List<StoreStock> = createPreviewStores()

/**
 * Builds eight sample stores whose id, name and code follow the index, e.g. index 3 gives "3",
 * "Store n.3" and "store-3".
 */
fun createPreviewStores(): List<StoreStock> = List(8) { index ->
    val random = Random(8 + index)
    // Offset below 0.01 degrees either way, so latitude stays between about 51.5187 and 51.5387.
    fun randomDelta() =
        random.nextDouble(0.01) * (if (random.nextBoolean()) 1.0 else -1.0)

    // Kotlin evaluates arguments in order, so latitude takes the seeded generator's first double
    // and boolean and longitude takes the next pair. Index 2, for example, always draws both from
    // Random(10).
    StoreStock(
        deliveryTimeLine = "Ready for Collection Wednesday - Thursday",
        address = Address(
            formattedAddress = MockData.loremIpsum(wordCount = 12),
            postalCode = "ZZ1 1ZZ",
        ),
        geoPoint = GeoPoint(
            latitude = 51.5287336 + randomDelta(),
            longitude = -0.3824686 + randomDelta()
        ),
        formattedDistance = "250 m",
        storeType = when (index % 3) {
            // Index mod 3 cycles the types, so indices 0, 3 and 6 get no store type.
            1 -> StoreType.TpsStore
            // For index 5, 5 % 3 is 2, giving OtherStore; indices 1, 4 and 7 get TpsStore.
            2 -> StoreType.OtherStore
            else -> null
        },
        openingHours = OpeningSchedule(
            null,
            null,
            null,
            null,
            listOf(
                "Monday", "Tuesday", "Wednesday", "Thursday",
                "Friday", "Saturday", "Sunday"
            ).map { day ->
                WeekdayOpening(
                    false,
                    Time(null, 18, 0),
                    Time(null, 9, 30),
                    null,
                    day,
                    day.take(3)
                )
            },
            null
        ),
        deliveryModeDataForLocationType = listOf(
            DeliveryModeDataForLocationType(
                key = "COLLECTIONPOINT",
                value = DeliveryMode(
                    code = "collectionpoint-royalmail-tpsgb",
                    name = "Collection Point",
                    deliveryCost = Price(
                        formattedValue = "£2.99",
                        value = 2.99
                    )
                )
            )
        ),
        mapIcon = ImageResource(
            url = "https://images.example/images/royal_mail/royal_mail.05e6233369ed.svg"
        ),
        id = index.toString(),
        name = "Store n.$index",
        code = "store-$index",
    )
}
