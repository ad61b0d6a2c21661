/*
 * Builds navigation routes and argument declarations for product screens: brand page, category,
 * e-gift card detail, engraving, gift wrap, fragrance finder, mini and full product detail,
 * product listing with filter and sort, and reviews. Each object pairs a route prefix and an
 * arguments list with NavController extension helpers that build a matching route and navigate to
 * it. Required values go into the path after the prefix, and optional ones go as name/value pairs
 * to Destination.routeWithOptionalArgs. The helpers are members of their object, so callers bring
 * the object into scope first, as Pdp does with with(EGiftCardDetail).
 */
package com.pelnevan.customer.ui.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.list.ListId
import com.pelnevan.customer.common.entities.product.defaultSkuOrCode
import com.pelnevan.customer.common.ui.navigation.Destination

object ProductsDestinations {
    /**
     * The route is brand-page/{code} with title as an optional argument; the brand code goes into
     * the path as given, while the title is percent-escaped.
     */
    object BrandPage : Destination {
        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("code") {},
            navArgument("title") {
                // Nullable, so a route without a title still matches.
                nullable = true
            },
        )
        override val route = "brand-page"
        fun NavController.navigateTo(brandCode: String, title: String) {
            // $route here is the object's route property, because a local val is not in scope
            // inside its own initializer.
            val route = Destination.routeWithOptionalArgs(
                "$route/$brandCode",
                "title" to Uri.encode(title),
            )
            navigate(route)
        }
    }

    object Category : Destination {
        /**
         * The id has no type or default, so it is a required string taken from the path segment
         * after category/.
         */
        override val arguments: List<NamedNavArgument> =
            listOf(navArgument("id") {})
        override val route = "category"

        fun NavController.navigateTo(categoryId: String) {
            navigate("$route/$categoryId")
        }
    }

    object EGiftCardDetail : Destination {
        /**
         * The same arguments as Pdp except selected_alternative, so both screens can be opened
         * from the same values.
         */
        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("product_code") {},
            navArgument("product_name") {
                nullable = true
            },
            navArgument("product_id") {
                nullable = true
            },
            navArgument("product_index") {
                // With IntType and a default of -1, the screen reads -1 when the route carries no
                // index.
                type = NavType.IntType
                defaultValue = -1
            },
            navArgument("item_list_id") {
                nullable = true
            },
        )
        override val route = "eGiftCardDetail"

        fun NavController.navigateTo(
            productCode: String,
            productName: String?,
            productId: String?,
            index: Int?,
            sourceItemListId: ListId?
        ) {
            // Uri.encode returns null for null input, so an absent name, id or list id stays null
            // rather than becoming text. The Int index is not escaped. The ListId becomes a string
            // through its encode() and is then percent-escaped.
            val route = Destination.routeWithOptionalArgs(
                "$route/$productCode",
                "product_name" to Uri.encode(productName),
                "product_id" to Uri.encode(productId),
                "product_index" to index,
                "item_list_id" to Uri.encode(sourceItemListId?.encode()),
            )
            navigate(route)
        }
    }

    /**
     * Two entry points share one route: navigateToProduct sets product_code, and navigateToEntry
     * sets entry_number and gift_option_index. Every argument is nullable, so either set matches.
     */
    object Engraving : Destination {
        override val route = "engraving"
        fun NavController.navigateToProduct(productCode: String) {
            navigate(
                Destination.routeWithOptionalArgs(
                    route,
                    "product_code" to productCode,
                )
            )
        }
        fun NavController.navigateToEntry(
            entryNumber: Int,
            giftOptionIndex: Int?,
        ) {
            navigate(
                Destination.routeWithOptionalArgs(
                    route,
                    "entry_number" to entryNumber,
                    "gift_option_index" to giftOptionIndex,
                )
            )
        }
        /**
         * No type is set on these arguments, so Navigation treats them as strings, and
         * entry_number is read as text such as "3".
         */
        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("product_code") {
                nullable = true
            },
            navArgument("entry_number") {
                nullable = true
            },
            navArgument("gift_option_index") {
                nullable = true
            },
        )
    }

    object GiftWrap : Destination {
        override val route = "gift_wrap"
        /**
         * Uri.encode, as used by the other destinations, keeps the message one query value, and
         * Navigation decodes it when it matches the route, so decodeParam hands selected_message
         * over as read. For example, "Happy day" travels as "Happy%20day".
         */
        fun encodeParam(param: String?): String? {
            return param?.let { Uri.encode(param) }
        }
        fun decodeParam(param: String?): String? {
            return param
        }
        /**
         * selected_product is passed as it is. selected_message goes through encodeParam, and a
         * null message stays null.
         */
        fun NavController.navigateToProduct(productCode: String, selectedProduct: String? = null, selectedMessage: String? = null) {
            navigate(
                Destination.routeWithOptionalArgs(
                    route,
                    "product_code" to productCode,
                    "selected_product" to selectedProduct,
                    "selected_message" to encodeParam(selectedMessage),
                )
            )
        }

        /**
         * The entry number is turned into a string here, to match the untyped entry_number
         * argument.
         */
        fun NavController.navigateToEntry(entryNumber: Int, selectedProduct: String?, selectedMessage: String?) {
            navigate(
                Destination.routeWithOptionalArgs(
                    route,
                    "entry_number" to entryNumber.toString(),
                    "selected_product" to selectedProduct,
                    "selected_message" to encodeParam(selectedMessage),
                )
            )
        }

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("product_code") {
                nullable = true
            },
            navArgument("entry_number") {
                nullable = true
            },
            navArgument("selected_product") {
                nullable = true
            },
            navArgument("selected_message") {
                nullable = true
            },
        )
    }

    object FragranceFinder : Destination {
        /**
         * The title fills the path segment after fragranceFinder/ as given. Product code, family
         * id and note id go as optional pairs.
         */
        fun NavController.navigateTo(params: Params) {
            navigate(
                Destination.routeWithOptionalArgs(
                    "$route/${params.title}",
                    "product_code" to params.productCode,
                    "family_id" to params.familyId,
                    "note_id" to params.noteId,
                )
            )
        }
        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("title") {},
            navArgument("note_id") {
                nullable = true
            },
            navArgument("family_id") {
                nullable = true
            },
            navArgument("product_code") {
                nullable = true
            },
        )
        override val route = "fragranceFinder"

        /**
         * Groups the values for navigateTo. Only title is required, and the ids default to null.
         */
        data class Params(
            val title: String,
            val familyId: String? = null,
            val noteId: String? = null,
            val productCode: String? = null,
        )
    }

    /**
     * The product code is a required path segment, and the destination has no optional arguments.
     */
    object MiniPdp : Destination {
        override val arguments: List<NamedNavArgument> =
            listOf(navArgument("product_code") {})

        override val route = "mini_pdp"

        fun NavController.navigateTo(productCode: String) {
            navigate("$route/$productCode")
        }
    }

    object Pdp : Destination {
        override val route = "pdp"
        /**
         * This extension is named navigate, so it overloads NavController's own navigate. The
         * inner navigate(route) with a single String resolves to the member function, because
         * members win over extensions, so the call does not recurse.
         */
        fun NavController.navigate(
            isEGiftCard: Boolean,
            productCode: String,
            productName: String? = null,
            productId: String? = null,
            index: Int? = null,
            sourceItemListId: ListId? = null,
        ) {
            // E-gift cards go to EGiftCardDetail with the same values. with(EGiftCardDetail)
            // brings its navigateTo extension into scope.
            if (isEGiftCard) {
                with(EGiftCardDetail) {
                    navigateTo(productCode, productName, productId, index, sourceItemListId)
                }
            } else {
                // These are the same pairs as in EGiftCardDetail.navigateTo; only the prefix
                // differs, so both screens read identical argument names.
                val route = Destination.routeWithOptionalArgs(
                    "$route/$productCode",
                    "product_name" to Uri.encode(productName),
                    "product_id" to Uri.encode(productId),
                    "product_index" to index,
                    "item_list_id" to Uri.encode(sourceItemListId?.encode()),
                )
                navigate(route)
            }
        }

        /**
         * Null extras mean both the index and the source list are null.
         */
        fun NavController.navigateTo(product: Product, extras: PdpNavigationExtras?) {
            navigateToProduct(
                product = product,
                index = extras?.index,
                sourceItemListId = extras?.listId,
            )
        }

        fun NavController.navigateToProduct(
            product: Product,
            index: Int?,
            sourceItemListId: ListId?,
        ) {
            // baseProduct is used when it is set; otherwise defaultSkuOrCode is used. If both are
            // null, the call returns without navigating.
            val productCode = product.baseProduct ?: product.defaultSkuOrCode
            if (productCode != null) {
                // orEmpty turns a missing range name or code into "", so Uri.encode later gets an
                // empty string rather than null for these two.
                val productName = product.rangeName.orEmpty()
                val productId = product.code.orEmpty()
                // egiftCard is a nullable Boolean, so the == true check treats null as a regular
                // product.
                navigate(
                    isEGiftCard = product.egiftCard == true,
                    productCode = productCode,
                    productName = productName,
                    productId = productId,
                    index = index,
                    sourceItemListId = sourceItemListId,
                )
            }
        }


        /**
         * Beyond the arguments shared with EGiftCardDetail, selected_alternative is declared
         * nullable, so routes without it still match.
         */
        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("product_code") {},
            navArgument("product_name") {
                nullable = true
            },
            navArgument("product_id") {
                nullable = true
            },
            navArgument("product_index") {
                type = NavType.IntType
                defaultValue = -1
            },
            navArgument("item_list_id") {
                nullable = true
            },
            navArgument("selected_alternative") {
                nullable = true
            },
        )
    }

    object Plp : Destination {
        override val route: String = "plp"

        object List : Destination {
            /**
             * kotlin.collections.List is spelled out because this nested object is itself named
             * List and would shadow the type inside its body.
             */
            override val arguments: kotlin.collections.List<NamedNavArgument> = listOf(
                navArgument("title") { nullable = true },
                navArgument("category_code") { nullable = true },
                navArgument("query") { nullable = true },
                navArgument("sorting") { nullable = true },
                navArgument("brandUrl") { nullable = true },
                navArgument("brandCode") { nullable = true },
                navArgument("isFromBrandPage") {
                    // BoolType, non-null, with a default of false, so a route without
                    // isFromBrandPage reads false.
                    type = NavType.BoolType
                    nullable = false
                    defaultValue = false
                }
            )
            override val route: String = "plp/list"

            /**
             * Title and query are trimmed before escaping, so "  lipstick " is sent as "lipstick".
             * brandUrl is escaped but not trimmed, while the category code, sorting and brand code
             * go as given.
             */
            fun NavController.navigateTo(
                title: String?, categoryCode: String? = null, query: String? = null, sorting: String? = null, brandUrl: String? = null, brandCode: String? = null, isFromBrandPage: Boolean = false
            ) {
                navigate(
                    Destination.routeWithOptionalArgs(
                        route,
                        "title" to Uri.encode(title?.trim()),
                        "category_code" to categoryCode,
                        "query" to Uri.encode(query?.trim()),
                        "sorting" to sorting,
                        "brandUrl" to Uri.encode(brandUrl),
                        "brandCode" to brandCode,
                        "isFromBrandPage" to isFromBrandPage,
                    )
                )
            }
        }

        /**
         * Filters also declares isFromBrandPage with a default of false. initial_query is passed
         * without escaping.
         */
        object Filters : Destination {
            override val arguments: kotlin.collections.List<NamedNavArgument> = listOf(
                navArgument("initial_query") {
                    nullable = true
                },
                navArgument("isFromBrandPage") {
                    type = NavType.BoolType
                    nullable = false
                    defaultValue = false
                }
            )
            override val route: String = "plp/filter"

            fun NavController.navigateTo(initialQuery: String?, isFromBrandPage: Boolean) {
                navigate(
                    Destination.routeWithOptionalArgs(
                        route,
                        "initial_query" to initialQuery,
                        "isFromBrandPage" to isFromBrandPage,
                    )
                )
            }
        }

        object Sort : Destination {
            override val route: String = "plp/sort"

            /**
             * Takes no values and navigates to the bare plp/sort route.
             */
            fun NavController.navigateTo() {
                navigate(route)
            }
        }
    }

    /**
     * reviews_count and average_rating are declared without a type, so the screen reads them as
     * strings even though navigateTo receives an Int and a Float.
     */
    object PowerReviews : Destination {
        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("product_code") {},
            navArgument("reviews_count") {
                nullable = true
            },
            navArgument("average_rating") {
                nullable = true
            },
        )
        override val route = "powerReviews"

        fun NavController.navigateTo(productCode: String, reviewsCount: Int?, averageRating: Float?) {
            val route = Destination.routeWithOptionalArgs(
                "$route/$productCode",
                "reviews_count" to reviewsCount,
                "average_rating" to averageRating,
            )
            navigate(route)
        }
    }
}
