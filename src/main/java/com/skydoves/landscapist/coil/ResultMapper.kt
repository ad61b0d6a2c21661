/*
 * Maps each case of the landscapist load state to a CoilResult. A payload that is not a Drawable
 * becomes null instead of failing the cast.
 */
package com.skydoves.landscapist.coil

import android.graphics.drawable.Drawable

fun com.skydoves.landscapist.b.toCoilResult(): CoilResult {
  return when (this) {
    is com.skydoves.landscapist.b.c -> CoilResult.Loading
    is com.skydoves.landscapist.b.b -> CoilResult.Empty
    is com.skydoves.landscapist.b.d -> CoilResult.Success(this.a() as? Drawable, this.b())
    is com.skydoves.landscapist.b.a -> CoilResult.Failure(this.a() as? Drawable, this.b())
  }
}
