/*
 * Models the outcome of a Coil image load as a closed set, so a when over CoilResult must handle
 * Loading, Empty, Success and Failure.
 */
package com.skydoves.landscapist.coil

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import com.skydoves.landscapist.DataSource

/**
 * ImageLoad Result implementation for the Coil library.
 */
sealed class CoilResult {
  data class Success(val drawable: Drawable?, val dataSource: DataSource) : CoilResult() {

    /**
     * Returns null when drawable is null. Otherwise it draws the drawable into a bitmap at its own
     * size and wraps it for Compose.
     */
    fun toImageBitmap(): ImageBitmap? {
      return drawable?.toBitmap()?.asImageBitmap()
    }
  }

  object Loading : CoilResult()

  data class Failure(val errorDrawable: Drawable?, val reason: Throwable?) : CoilResult()

  object Empty : CoilResult()
}
