/*
 * Renders a favourite-brand picker as a full-screen lazy list. The list can show two explanatory
 * headers, a horizontal strip of featured brand logos and an alphabetically grouped list of brand
 * rows, with a letter seeker drawn over it. FavoriteBrandListScreen reads one UIState from its
 * provider and builds every section from it. Brand taps from both the logo tiles and the rows go
 * to the same onBrandSelected callback, and the enabled flag is passed down to both. The grouped
 * rows and the seeker use the same name groups from brandNames and share one LazyListState, so the
 * seeker can scroll the list.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.MenuItem
import com.pelnevan.customer.common.ui.composables.ExpandableMenuItem
import com.pelnevan.customer.common.ui.composables.AlphabeticalSeeker
import com.pelnevan.customer.common.ui.composables.fillAlphabeticalGroupedList

@Composable
fun BrandItemRow(it: BrandDataModel, brand: MasterBrand?, enabled: Boolean = true, onBrandSelected: (BrandDataModel) -> Unit) {
    // The click hands back this row's own model, not the current brand, so the caller decides what
    // a selection means.
    MenuItem(
        onClick = { onBrandSelected(it) },
        enabled = enabled
    ) {
        Row(
            Modifier
                .padding(end = 18.dp)){
            // weight(1f) lets the name take all width left over, which pushes the check icon to
            // the row's end; a null name shows as empty text.
            Text(text = it.name.orEmpty(), modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f))
            // Check mark on the currently selected brand
            if (brand?.code == it.code){
                Icon(imageVector = Icons.Filled.Check, contentDescription = "", tint = MaterialTheme.colorScheme.primary)
            }
        }
    }
}

@Composable
fun FavoriteBrandListScreen(stateProvider: () -> FavoriteBrandViewModel.UIState, onBrandSelected: (BrandDataModel) -> Unit, enabled : Boolean = true) {
    // The state is read once here, and every section below is built from this one snapshot.
    val state: FavoriteBrandViewModel.UIState = stateProvider()
    // One remembered list state is shared by the LazyColumn and the AlphabeticalSeeker, so the
    // seeker can move this list and keep its position across recompositions.
    val lazyListState = rememberLazyListState()
    // In a Box, later children draw above earlier ones, so the seeker is laid over the list rather
    // than beside it.
    Box(
        Modifier.fillMaxSize(),
    ) {
       LazyColumn(Modifier.fillMaxWidth(), lazyListState) {
           val category = state.offer
           // The offers header appears only when an offer exists and isActivated returns false for
           // it.
           if (category != null && !isActivated(category)) {
               item {
                   ExpandableMenuItem(
                       title = { Text(stringResource(R.string.favourite_brand_offers_header)) },
                       subMenu = { Text(stringResource(R.string.favourite_brand_offers_description)) },
                   )
               }
           }
           val groupedBrands = state.mappedBrands
           // This header depends only on mappedBrands being non-null, so it also shows for an
           // empty map.
           if (groupedBrands != null) {
               item {
                   ExpandableMenuItem(
                       title = { Text(stringResource(R.string.favourite_brand_select_header)) },
                       subMenu = { Text(stringResource(R.string.favourite_brand_select_description)) },
                   )
               }
           }
           val featuredBrands = state.featuredBrands
           if (featuredBrands != null) {
               item { 
                   FeaturedBrands(brands = featuredBrands, enabled, onBrandSelected)
               }
           }

           // The grouped list shows the brands' names; each row looks its brand up by name.
           if (groupedBrands != null) {
               // associateBy keeps the last brand for each key. If two brands are both named
               // "Acme", both "Acme" rows render and select the later one. Null names share the
               // key "".
               val brandsByName = groupedBrands.values.flatten().associateBy { it.name.orEmpty() }
               fillAlphabeticalGroupedList(groupedBrands.brandNames()) { name ->
                   brandsByName[name]?.let { BrandItemRow(it, state.currentBrand, enabled, onBrandSelected) }
               }
           }
       }
        // mappedBrands is read again here because the seeker sits outside the LazyColumn's scope.
        // It gets the same name groups as the list, so its letters match the list's groups.
        val groupedBrands = state.mappedBrands
        if (groupedBrands != null) {
            AlphabeticalSeeker(
                modifier = Modifier,
                groupedValues = groupedBrands.brandNames(),
                // Index key: first letter of the brand name
                initialLetterProvider = {
                    it.firstOrNull()?.toString().orEmpty()
                },
                lazyListState = lazyListState
            )
        }
    }
}

@Composable
fun FeaturedBrands(brands: List<BrandDataModel>, enabled : Boolean = true, onBrandSelected: (BrandDataModel) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.featured_brands),
            fontSize = 19.sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontFamily = primaryFont, letterSpacing = 0.5.sp, fontWeight = FontWeight.Normal
        )
        // The strip starts 16dp in through content padding, which still lets items scroll under
        // that edge, while its end is cut short by a fixed 22dp padding.
        LazyRow(
            Modifier
                .padding(vertical = 16.dp)
                .padding(end = 22.dp),
            contentPadding = PaddingValues(start = 16.dp)
        ) {
            items(brands) {
                // Modifier order sets the geometry. The tile is 150x80dp, and the 8dp side padding
                // is applied before the border, so the visible bordered box is 134x80dp.
                Box(
                    modifier = Modifier
                        .size(width = 150.dp, height = 80.dp)
                        .padding(horizontal = 8.dp)
                        .border(
                            BorderStroke(0.5.dp, Color.Black.copy(alpha = 0.2f)),
                            RoundedCornerShape(2.dp)
                        )
                        .clickable(enabled = enabled) {
                            // When enabled is false, clickable ignores taps, so featured tiles and
                            // rows are disabled together.
                            onBrandSelected(it)
                        }
                        .clip(RoundedCornerShape(2.dp))
                ) {
                    // Fit keeps the whole logo visible. The extra 8dp inset leaves a 118x64dp
                    // image area inside the 134x80dp border.
                    AnimatedRemoteImage(imageUrl = it.imageUrl, modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp), imageOptions = ImageOptions(contentScale = ContentScale.Fit))
                }
            }
        }
    }
}

// The brands of each group by name, as the alphabetical list shows them.
private fun Map<String, List<BrandDataModel>>.brandNames(): Map<String, List<String>> =
    mapValues { (_, brands) -> brands.map { it.name.orEmpty() } }
