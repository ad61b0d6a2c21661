/*
 * Keeps composable lambdas as fields of two objects, so each is created once and the same instance
 * is reused wherever it is passed. The details object supplies two fixed icons. The stores object
 * supplies a cluster marker that draws the cluster's store count over an image. It also supplies a
 * single-store marker whose image depends on the store's business type. If stock is null, the safe
 * calls make both comparisons false and the plain store marker is used.
 */
package com.pelnevan.customer.ui.stores

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.google.maps.android.clustering.Cluster
import com.gartetra.asw.consumer2.network.model.store.BusinessType
import com.pelnevan.customer.common.DrawableIds

/**
 * Static composable content shared by the store details screen.
 */
internal object StoreDetailsComposables {
  /**
   * JvmField exposes the lambda as a plain static field instead of through a getter. The icon's
   * null content description marks it as decorative, so accessibility services skip it.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = DrawableIds.storeDetailsFirstIcon),
      contentDescription = null
    )
  }

  /**
   * Same pattern as the first icon, with the second drawable and no content description.
   */
  @JvmField
  val lambda2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(id = DrawableIds.storeDetailsSecondIcon),
      contentDescription = null
    )
  }
}

/**
 * Static composable content for the map markers of the stores screen.
 */
internal object StoresScreenComposables {
  // Cluster marker showing the number of stores it contains
  @JvmField
  val lambda1: @Composable (Cluster<StoreClusterItem>) -> Unit = { items ->
    Box(
      modifier = Modifier,
      contentAlignment = Alignment.Center
    ) {
      // Inside a Box, later children draw on top, so the image declared first sits under the count
      // text. Both are centered on the box.
      Image(
        painter = painterResource(id = DrawableIds.clusterMarker),
        contentDescription = "marker",
        modifier = Modifier.align(Alignment.Center)
      )
      // The label is the cluster's item count, so a cluster of 12 stores shows "12" centered on
      // the marker image.
      Text(
        text = items.size.toString(),
        modifier = Modifier.align(Alignment.Center),
        style = TextStyle(
          color = Color.Black,
          fontSize = 15.sp,
          fontWeight = FontWeight.Normal,
          textAlign = TextAlign.Center
        )
      )
    }
  }

  // Single store marker, with a distinct icon for POL and CSP stores
  @JvmField
  val lambda2: @Composable (StoreClusterItem) -> Unit = {
    Image(
      painter = painterResource(id = if (it.uiStore.stock?.businessType == BusinessType.POL || it.uiStore.stock?.businessType == BusinessType.CSP) DrawableIds.polCspStoreMarker else DrawableIds.storeMarker),
      contentDescription = "marker",
      modifier = Modifier,
      alignment = Alignment.Center,
      contentScale = ContentScale.Fit,
      alpha = 1.0F,
      colorFilter = null
    )
  }
}
