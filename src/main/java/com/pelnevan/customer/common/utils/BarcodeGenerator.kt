/*
 * Renders a string as an EAN-13 barcode bitmap on the IO dispatcher. It returns Success with the
 * bitmap, or Failure holding whatever was thrown, so callers branch on the sealed result instead
 * of catching.
 */
package com.pelnevan.customer.common.utils

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BarcodeGenerator {

    suspend fun generate(contents: String, width: Int, height: Int): GenerationResult {
        return withContext(Dispatchers.IO) {
            try {
                val matrix =
                    MultiFormatWriter()
                        .encode(
                            contents,
                            BarcodeFormat.EAN_13,
                            width,
                            height
                        )

                // Pixels are row-major: index i maps to column i % width and row i / width. With
                // width 100, index 250 reads matrix cell (50, 2); set cells become black and the
                // rest transparent.
                val pixels = IntArray(width * height) {
                    if (matrix[it % width, it / width]) android.graphics.Color.BLACK else android.graphics.Color.TRANSPARENT
                }

                GenerationResult.Success(
                    bitmap = checkNotNull(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888))
                )
            } catch (e: Throwable) {
                GenerationResult.Failure(cause = e)
            }
        }
    }

    sealed class GenerationResult {
        class Success(val bitmap: Bitmap) : GenerationResult()
        class Failure(val cause: Throwable) : GenerationResult()
    }
}
