/*
 * Renders the article at one index of a list as a card in a lazy list item; the empty click lambda
 * is remembered, so recompositions pass the same instance.
 */
package com.gartetra.storeplus.ui.screen.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.gartetra.storeplus.network.model.SPArticle

import com.gartetra.storeplus.ui.components.ArticleCard

@Composable
fun LazyItemScope.ArticleListItem(
    items: List<SPArticle>,
    index: Int,
) {
    val item = items[index]
    ArticleCard(
        item = item,
        onClick = remember { {} },
    )
}
