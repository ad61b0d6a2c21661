package com.pelnevan.customer.common.ui.composables.egiftcard.update.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.composables.DefaultAppBar

/** * Displays the app bar for updating gift card information. This composable function * renders a customizable app bar with navigation and action buttons. It includes * the ability to handle back navigation events and optionally provide an action * for a related product. * * @param title The title text displayed on the app bar. * @param product An optional product object. If provided and a product URL is available, * an action button that passes the product to onProductClick is displayed. * @param backNavigation Callback to handle the back navigation action. * @param onProductClick Lambda function invoked when the product action button is clicked, * passing the selected product as a parameter. */
@Composable fun EGiftCardUpdateAppBar(title:String, product: Product? = null, backNavigation:()->Unit, onProductClick:(Product)->Unit = {}) { DefaultAppBar(title= title, navigationIcon ={ IconButton(onClick = backNavigation, content = {Icon(imageVector = Icons.Rounded.Close, contentDescription = "")}) }, actions ={ if(product?.url != null) IconButton(onClick = { onProductClick(product) }) { Icon(imageVector = Icons.Rounded.Info, contentDescription = null) } }) }
