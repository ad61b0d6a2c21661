/*
 * Renders the direct subcategories of a root category as a scrolling list of fixed-height cards,
 * each showing the category image behind the category name. Tapping a card passes that category's
 * id to the caller, and a card without an id ignores taps. Each card checks off the main thread
 * whether its loaded image is dark, then sets the text colour to contrast with it.
 */
package com.pelnevan.customer.ui.tab.products.categories

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.asw.consumer2.network.model.navigation.NavigationCategoryHierarchy
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.common.ui.composables.isDarkImage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ProductCategoriesTab(
    rootCategory: NavigationCategoryHierarchy,
    onCategorySelected: (String) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null subcategory list becomes an empty one, so the list shows no cards instead of
        // failing.
        items(rootCategory.subcategories.orEmpty()) { category ->
            ProductCategoryCard(
                category = category,
                onCategorySelected = onCategorySelected
            )
        }
    }
}

@Composable
private fun ProductCategoryCard(
    category: NavigationCategoryHierarchy,
    onCategorySelected: (String) -> Unit
) {
    // Shape and border colour are remembered, so recomposition reuses the same objects.
    val shape = remember { RoundedCornerShape(2.dp) }
    val colorBorder = remember { Color.White.copy(alpha = 0.2f) }

    // The text starts white and stays white until an image has loaded and its darkness check has
    // finished.
    val colorBg = remember { mutableStateOf(Color.White) }

    // This scope is cancelled when the card leaves composition, which also cancels any darkness
    // check still running.
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .clickable { category.id?.let { onCategorySelected(it) } }
            .border(0.5.dp, colorBorder, shape)
            .height(94.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        // The image is clipped to the same shape as the border. It fills the whole card, so the
        // name is drawn on top of it.
        AnimatedRemoteImage(
            category.image,
            Modifier
                .clip(shape)
                .fillMaxSize()
                .align(Alignment.Center),
        ) { image ->
            // Pick the text colour from the brightness of the loaded image
            scope.launch(Dispatchers.IO) {
                // Converting and scanning the bitmap runs on the IO dispatcher, so the UI thread
                // is never blocked.
                val isDark = isDarkImage(image.asAndroidBitmap())
                // The state is written back on Main: white text on a dark image, black text on a
                // light one.
                withContext(Dispatchers.Main) {
                    colorBg.value = if (isDark) Color.White else Color.Black
                }
            }
        }

        // Reading colorBg.value here makes the text recompose when the colour changes. A null name
        // shows as empty text.
        Text(
            text = category.name.orEmpty(),
            modifier = Modifier.padding(start = 16.dp),
            color = colorBg.value,
            fontFamily = primaryFont,
            fontSize = 28.sp,
        )
    }
}
