/*
 * Describes a navigation destination by route and argument list, and builds routes that carry only
 * non-null optional arguments as a query string.
 */
package com.pelnevan.customer.common.ui.navigation

import androidx.navigation.NamedNavArgument

interface Destination {
    val route: String
    val arguments: List<NamedNavArgument>
        get() = emptyList()

    companion object {
        fun routeWithOptionalArgs(
            route: String,
            vararg optArgs: Pair<String, Any?>
        ): String {
            var route = route

            // Null values are dropped: route "p" with ("q" to 1, "r" to null) gives "p?q=1", and
            // when every value is null the route returns unchanged.
            val argumentsWithValues = optArgs.filterNot { it.second == null }

            if (argumentsWithValues.isNotEmpty()) {
                val queryParams = argumentsWithValues.joinToString("&") { (key, value) ->
                    "$key=$value"
                }
                route += "?$queryParams"
            }
            return route
        }
    }
}
