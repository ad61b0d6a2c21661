package com.pelnevan.customer.ui.navigation

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navOptions
import com.pelnevan.customer.common.entities.address.AddressType
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.ui.navigation.Destination

object CartDestinations {

    object CheckoutForm : Destination {
        override val route: String = "delivery-form"

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("form-name") {
            }
        )

        /**
         * formName goes in unencoded, so it must be a single path segment with no '/'.
         */
        fun navigateToCheckoutForm(controller: NavController, formName: String) {
            controller.navigate("$route/$formName")
        }
    }

    object AddressSelection : Destination {
        override val route: String = "address-selection"

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("type") {
            }
        )

        fun navigateToAddressSelection(controller: NavController, addressType: AddressType) {
            // The enum's value, not its name, becomes the "type" segment.
            controller.navigate("$route/${addressType.value}")
        }
    }

    object CollectionPointSelection : Destination {
        override val route: String = "collection-point-selection"

        fun navigateToCollectionPointSelection(controller: NavController) {
            // Selection opens the finder route. This object's own route is not navigated to here.
            controller.navigate(CollectionPointFinder.route)
        }

        object CollectionPointDetails : Destination {
            override val route: String = "collection-point-details"

            override val arguments: List<NamedNavArgument> = listOf(
                navArgument("store-name") { }
            )

            /**
             * storeName is inserted raw and must not contain '/'.
             */
            fun navigateToCollectionPointDetails(controller: NavController, storeName: String) {
                controller.navigate("$route/$storeName")
            }
        }

        object CollectionPointFinder : Destination {
            override val route: String = "collection-point-finder"
        }

        object CollectionPointEntriesRemoval : Destination {
            override val route: String = "collection-point-entries-removal"

            override val arguments: List<NamedNavArgument> = listOf(
                navArgument("store-name") { }
            )

            fun navigateToCollectionPointEntriesRemoval(
                controller: NavController,
                storeName: String
            ) {
                controller.navigate("$route/$storeName")
            }
        }
    }

    object NamedDayDeliverySheet : Destination {
        override val route: String = "named-day-delivery-sheet"

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument("delivery-mode-code") { }
        )

        fun navigateToNamedDayDeliverySheet(controller: NavController, deliveryModeCode: String) {
            // deliveryModeCode is inserted raw and must not contain '/'.
            controller.navigate("$route/$deliveryModeCode")
        }
    }

    object Payment : Destination {
        override val route = "payment"

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = "e_gift_card") { type = NavType.BoolType }
        )

        fun navigateToPayment(controller: NavController, eGiftCard: Boolean = false) {
            // The Boolean is written as "true" or "false", which NavType.BoolType parses back.
            controller.navigate("$route/$eGiftCard")
        }
    }

    object OrderConfirmation : Destination {
        override val route = "order-confirmation"

        /**
         * order_id is nullable, so the confirmation can open without an order id.
         */
        override val arguments = listOf(
            navArgument("order_id") {
                nullable = true
            }
        )

        fun navigateToOrderConfirmation(
            controller: NavController,
            orderId: String?,
            popUpToCart: Boolean = true
        ) {
            // Popping to the cart summary, not including it, drops the checkout screens above it.
            // Back from the confirmation then lands on the cart summary.
            val navOptions = if (popUpToCart) {
                navOptions {
                    popUpTo(CartSummaryDestination.route) {
                        inclusive = false
                    }
                }
            } else {
                // With no options the checkout screens stay on the back stack under the
                // confirmation.
                null
            }

            controller.navigate(
                route = Destination.routeWithOptionalArgs(route, "order_id" to orderId),
                navOptions = navOptions
            )
        }
    }

    object PaymentWebView : Destination {
        override val route = "payment-web-view"

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = "provider") { },
            navArgument(name = "url") { },
            navArgument(name = "swipe_to_buy") { type = NavType.BoolType }
        )

        fun navigateToPaymentWebView(
            controller: NavController,
            provider: PaymentMethod,
            url: String,
            swipeToBuy: Boolean
        ) {
            // Uri.encode escapes '/', '?' and '&', so the whole URL travels as one path segment.
            // Left raw, its slashes would split the route and it would not match.
            val encodedUrl = Uri.encode(url)
            // Segments follow the order of the declared arguments: provider, url, then
            // swipe_to_buy.
            controller.navigate("$route/${provider.key}/$encodedUrl/$swipeToBuy")
        }
    }

    object ReferralShare : Destination {
        override val route = "referral_share"

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = "share_link") { },
            navArgument(name = "first_name") {
                nullable = true
            },
            navArgument(name = "last_name") {
                nullable = true
            },
            navArgument(name = "terms_link") {
                nullable = true
            }
        )

        fun navigateToReferralShare(
            controller: NavController,
            shareLink: String,
            firstname: String?,
            lastname: String?,
            termsLink: String?
        ) {
            // The share link is a path segment, so it is encoded for the same reason as the
            // payment URL.
            val encodedShareLink = Uri.encode(shareLink)
            val encodedTermsLink = Uri.encode(termsLink)

            controller.navigate(
                route = Destination.routeWithOptionalArgs(
                    "$route/$encodedShareLink",
                    "first_name" to firstname,
                    "last_name" to lastname,
                    "terms_link" to encodedTermsLink,
                )
            )
        }
    }

    object CartEGiftCards : Destination {
        override val route: String = "gift-cards"

        override val arguments: List<NamedNavArgument> = listOf(
            navArgument(name = "card-number") {
                nullable = true
            }
        )

        fun navigateToGiftCards(controller: NavController, cardNumber: String?) {
            controller.navigate(Destination.routeWithOptionalArgs(route, "card-number" to cardNumber))
        }
    }
}
