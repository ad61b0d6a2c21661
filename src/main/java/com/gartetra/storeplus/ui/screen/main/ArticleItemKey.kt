/*
 * Reads the article at the given index, which throws when the index is out of range, and always
 * returns null as the key.
 */
package com.gartetra.storeplus.ui.screen.main

import com.gartetra.storeplus.network.model.SPArticle

class ArticleItemKey(
    private val items: List<SPArticle>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
