/*
 * Keeps Compose lambdas as object properties, so each one is created once and the same instance is
 * reused on every recomposition. There are three kinds: a dialog icon, list-item content for the
 * favorite-brand screens, and two previews with hard-coded data. The LazyItemScope lambdas are
 * meant to be passed as item content inside a lazy list. The previews render FavoriteAlertDialog
 * and FavoriteBrandListScreen without any ViewModel or network.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.f
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.appFontFamily

internal object ComposableSingletons {
    val favoriteAlertDialogIcon: @Composable () -> Unit = {
        Icon(f.a(Icons.Default), contentDescription = "")
    }

    val favoriteAlertDialogPreview: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // The preview passes an all-null BrandDataModel and a no-op callback, so the dialog
            // shows with no brand data and does nothing when used.
            FavoriteAlertDialog(BrandDataModel(), {})
        }
    }

    /**
     * The header text comes from a string resource, so it follows the device locale.
     */
    val favoriteBrandProductListHeader: @Composable LazyItemScope.() -> Unit = {
        FavoriteBrandProductList(stringResource(R.string.favorite_brand_products_title))
    }

    /**
     * Spans the full row width with 16dp padding on every side. Size, letter spacing and line
     * height are given in sp, so they scale with the user's font size setting.
     */
    val favoriteBrandListTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.favorite_brand_list_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            fontSize = 14.sp,
            fontFamily = appFontFamily,
            letterSpacing = 0.5.sp,
            lineHeight = 16.sp
        )
    }

    val favoriteBrandListPreview: @Composable () -> Unit = {
        FavoriteBrandListScreen(
            {
                // The sample state lists three brands but groups only Armani under "A". It also
                // marks Armani as the selected favorite through a MasterBrand that has only a name
                // set.
                FavoriteBrandViewModel.UiState(
                    brandList = listOf(
                        BrandDataModel(name = "Armani"),
                        BrandDataModel(name = "Versace"),
                        BrandDataModel(name = "Chanel")
                    ),
                    alphabetGroupsMap = mapOf(
                        "A" to listOf(
                            BrandDataModel(
                                "code",
                                "Armani",
                                ""
                            )
                        )
                    ),
                    selectedFavoriteBrand = MasterBrand(
                        name = "Armani"
                    )
                )
            },
            {}
        )
    }
}
