@file:JvmName("DestinationKt")

package com.pelnevan.customer.common.ui.navigation

import androidx.navigation.c

// Required arguments become path segments, optional ones become query parameters.
fun Destination.routeDefinition(): String {
    var route = route
    if (arguments.isEmpty()) return route
    // An argument counts as optional when c().c() or c().b() is true. Route "p", required "id",
    // optional "q" gives "p/{id}?q={q}".
    val (optionalArguments, requiredArguments) = arguments.partition { argument ->
        argument.c().c() || argument.c().b()
    }
    if (requiredArguments.isNotEmpty()) {
        route += "/${requiredArguments.joinToString("/") { "{${it.d()}}" }}"
    }
    if (optionalArguments.isNotEmpty()) {
        route += "?${optionalArguments.joinToString("&") { "${it.d()}={${it.d()}}" }}"
    }
    return route
}
