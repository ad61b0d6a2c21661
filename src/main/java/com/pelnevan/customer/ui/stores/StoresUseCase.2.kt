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

fun getPreviewStores(): List<StoreStock> = createPreviewStores()

/**
 * Builds eight sample stores whose id, name and code follow the index, e.g. index 3 gives "3",
 * "Store n.3" and "store-3".
 */
fun createPreviewStores(): List<StoreStock> = List(8) { index ->
    val random = Random(8)
    // Offset below 0.01 degrees either way, so latitude stays between about 51.5187 and 51.5387.
    fun randomDelta() =
        random.nextDouble(0.01) * (if (random.nextBoolean()) 1.0 else -1.0)

    StoreStock(
        status = "Ready for Collection Wednesday - Thursday",
        address = Address(
            formattedAddress = MockData.loremIpsum(numWords = 12),
            postcode = "ZZ1 1ZZ",
        ),
        coordinate = GeoPoint(
            latitude = 51.5287336 + randomDelta(),
            longitude = -0.3824686 + randomDelta()
        ),
        distance = "250 m",
        storeType = when (index % 3) {
            // Index mod 3 cycles the types, so indices 0, 3 and 6 get no store type.
            1 -> StoreType.TpsStore
            2 -> StoreType.OtherStore
            else -> null
        },
        openingSchedule = OpeningSchedule(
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
        deliveryModes = listOf(
            DeliveryModeDataForLocationType(
                locationType = "COLLECTIONPOINT",
                deliveryMode = DeliveryMode(
                    id = "collectionpoint-royalmail-tpsgb",
                    name = "Collection Point",
                    price = Price(
                        formattedValue = "£2.99",
                        value = 2.99
                    )
                )
            )
        ),
        image = ImageResource(
            url = "https://images.example/images/royal_mail/royal_mail.05e6233369ed.svg"
        ),
        id = index.toString(),
        name = "Store n.$index",
        code = "store-$index",
    )
}
