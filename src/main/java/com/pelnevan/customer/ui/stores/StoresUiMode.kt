package com.pelnevan.customer.ui.stores

/**
 * How the stores screen shows its results: on a map or as a list.
 */
enum class StoresUiMode { Map, List }
