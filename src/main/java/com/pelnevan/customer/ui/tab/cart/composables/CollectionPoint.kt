/*
 * Renders a store's collection-point card in two rows: the store name over its postal code and
 * distance with a faded trailing icon, then a delivery-day line, a delivery cost and a store icon.
 * CollectionPoint lays these out from one StoreStock. It calls getFormattedDeliveryTimeline to
 * turn the ISO date into a weekday label, getFormattedDeliveryCost to pick a delivery mode and
 * render its price, and CollectionPointIcon to choose the icon by store type. The only state kept
 * is derived text that is remembered per store or per date string.
 */
package com.pelnevan.customer.ui.tab.cart.composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.store.StoreType
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.withHalfAlpha
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.utils.parseIsoDate
import com.pelnevan.customer.common.utils.toLocalDateTime
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.datetime.Instant

@Composable
fun CollectionPoint(
    store: StoreStock,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The store's name above its address line (the details composable the call named is
            // declared nowhere).
            val storeAddress = remember(store) {
                    // Recomputed only when the store instance changes. Null and blank parts are
                    // dropped before joining, so postalCode "12345" with an empty distance gives
                    // "12345", and both missing gives an empty line.
                    listOfNotNull(
                        store.address?.postalCode,
                        store.formattedDistance,
                    )
                        .filter { it.isNotBlank() }
                        .joinToString(" \u2022 ")
            }
            // The weight gives this column all leftover row width, which keeps the icon pinned to
            // the end however long the name is.
            Column(modifier = Modifier.Companion.weight(1.0f)) {
                Text(
                    text = store.name.orEmpty(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Text(
                    text = storeAddress,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Decorative only: a null contentDescription makes accessibility services skip it.
            Icon(
                painter = painterResource(id = DrawableIds.collectionPointRowIcon),
                contentDescription = null,
                modifier = Modifier.Companion.withHalfAlpha(),
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            /* delivery eta text */
            Text(
                text = store.deliveryTimeLine.orEmpty().getFormattedDeliveryTimeline(),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.weight(1.0f),
            )

            /* delivery cost */
            val cost = getFormattedDeliveryCost(store, LocalContext.current)

            // The cost is not remembered, so it is rebuilt on every recomposition. It is empty
            // when the store lists no delivery modes.
            Text(
                text = cost,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodySmall,
            )

            /* store type icon, or the map icon if one exists */
            CollectionPointIcon(
                store = store,
                modifier = Modifier
                    .size(28.dp),
            )
        }
    }
}

@Composable
fun CollectionPointIcon(
    store: StoreStock,
    modifier: Modifier = Modifier,
) {
    // TpsStore and OtherStore use bundled drawables. A null type falls back to the store's remote
    // map icon. Any other type emits nothing.
    when (store.storeType) {
        StoreType.TpsStore ->
            Image(
                painter = painterResource(id = DrawableIds.tpsStoreIcon),
                contentDescription = null,
                modifier = modifier,
            )

        StoreType.OtherStore ->
            Image(
                painter = painterResource(id = DrawableIds.otherStoreIcon),
                contentDescription = null,
                modifier = modifier,
            )

        // With no URL, or an empty one, nothing is emitted, so the row gets no 28dp slot for the
        // icon.
        null ->
            store.mapIcon?.url?.takeIf { it.isNotEmpty() }?.let { url ->
                RemoteImage(
                    imageUrl = url,
                    modifier = modifier,
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.FillWidth,
                    ),
                )
            }

        else -> {}
    }
}

/**
 * Uses the EXPRESS entry only when pickupExpressEligible is true and that key exists. Otherwise it
 * falls back to the first entry. A null or empty list yields "".
 */
fun getFormattedDeliveryCost(stock: StoreStock, context: Context): String {
    // Express mode when the store is eligible for it, otherwise the first listed mode
    val selectedMode =
        if (
            stock.pickupExpressEligible == true
        ) {
            stock.deliveryModeDataForLocationType
                ?.firstOrNull { it.key == "EXPRESS" }
                ?.value
        } else {
            null
        } ?: stock.deliveryModeDataForLocationType?.firstOrNull()?.value
    return if (selectedMode != null) {
        when {
            // This is an exact comparison against 0.0, so only a free mode shows the localized
            // zero-cost label. A cost of 3.5 shows its formattedValue, and a null cost shows "".
            selectedMode.deliveryCost?.value == 0.0 ->
                context.getString(
                    ResourceIds.zeroDeliveryCostLabel
                )

            else -> selectedMode.deliveryCost?.formattedValue.orEmpty()
        }
    } else {
        ""
    }
}

/**
 * Shows the delivery date as a localized weekday phrase. Any failure, or a string that does not
 * parse, returns the original text unchanged.
 */
@Composable
fun String.getFormattedDeliveryTimeline(): String {
    val fallbackText = this
    return runCatching {
        // Keyed on the raw string, so parsing and the weekday lookup run again only when the text
        // changes.
        val day = remember(fallbackText) {
            // The parsed date's epoch millis are converted to a local date-time. Its weekday is
            // named in the device's default locale, so a Friday date on an English device becomes
            // "Friday" before it is placed into deliveryDayFormat.
            parseIsoDate(fallbackText)
                ?.let { date ->
                    Instant.fromEpochMilliseconds(date.time)
                        .toLocalDateTime()
                        .dayOfWeek
                        .getDisplayName(
                            TextStyle.FULL,
                            Locale.getDefault(),
                        )
                }
        }
        // When day is null, this yields null, and the elvis operator below returns fallbackText.
        day?.let {
            stringResource(
                ResourceIds.deliveryDayFormat,
                it,
            )
        }
    }.getOrNull() ?: fallbackText
}
