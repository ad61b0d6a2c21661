/*
 * Maps the Gson values STORE and WITHIN_ANOTHER_STORE to two store kinds.
 */
package com.gartetra.asw.consumer2.network.model.store

enum class StoreType {
  @com.google.gson.annotations.SerializedName("STORE")
  TpsStore,

  @com.google.gson.annotations.SerializedName("WITHIN_ANOTHER_STORE")
  OtherStore
}
