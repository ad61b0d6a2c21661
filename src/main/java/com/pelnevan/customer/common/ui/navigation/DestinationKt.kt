@file:JvmName("DestinationKt")

package com.pelnevan.customer.common.ui.navigation


// Required arguments become path segments, optional ones become query parameters.
fun Destination.routeDefinition(): String {
    var route = route
    if (arguments.isEmpty()) return route
    // An argument counts as optional when it is nullable or has a default value. Route "p",
    // required "id", optional "q" gives "p/{id}?q={q}".
    val (optionalArguments, requiredArguments) = arguments.partition { argument ->
        argument.argument.isNullable || argument.argument.isDefaultValuePresent
    }
    if (requiredArguments.isNotEmpty()) {
        route += "/${requiredArguments.joinToString("/") { "{${it.name}}" }}"
    }
    if (optionalArguments.isNotEmpty()) {
        route += "?${optionalArguments.joinToString("&") { "${it.name}={${it.name}}" }}"
    }
    return route
}
