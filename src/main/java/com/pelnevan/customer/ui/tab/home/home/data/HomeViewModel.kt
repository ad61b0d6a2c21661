/*
 * Maps incoming user, feature, loyalty, order, login, VIP, wishlist and error values onto
 * HomeState through small reducer holders. Each holder captures one new value, and its invoke
 * returns a copy of the given state with only its own fields replaced. CollectOrderState2 is the
 * one inner, suspending entry point: it wraps a collected order result in such a reducer and
 * passes it to updateState.
 */
package com.pelnevan.customer.ui.tab.home.home.data

import dotvu.DotVuUser
import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.domain.datatypes.DataResult
import homestate.HomeState
import cart.CartState
import errors.Idle

class HomeViewModel (){

    /**
     * Null name and uid fields become empty strings. The userId is also empty when loyalty is
     * false or null, or when a loyalty member has no loyaltyInformation.
     */
    private data class CollectDotVuData2Lambda(private val user: User) {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(
                dotVuUser = DotVuUser(
                    // The card number is only passed on for loyalty members
                    userId = user.loyaltyInformation?.cardNumber.takeIf { user.loyalty == true } ?: "",
                    firstName = user.firstName ?: "",
                    lastName = user.lastName ?: "",
                    salesClientId = user.uid ?: "",
                )
            )
        }
    }

    /**
     * As an object it carries no data, so one instance clears dotVuUser on every call.
     */
    private object CollectDotVuData3Lambda {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(
                dotVuUser = null
            )
        }
    }
    /**
     * Both flags are written in the same copy, so one call always replaces them together.
     */
    private data class CollectEnabledFeatures2Lambda(private val loyaltyEnabled: Boolean, private val wishlistEnabled: Boolean) {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(
                loyaltyEnabled = loyaltyEnabled,
                wishlistEnabled = wishlistEnabled
            )
        }
    }

    private data class CollectLoyaltyCardStatusLambda(private val loyaltyCardStatus: Boolean) {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(
                isUserLoyalCustomer = loyaltyCardStatus
            )
        }
    }

    private data class CollectOrderStateItemLambda(private val orderState: DataResult) {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(orderSummary = orderState)
        }
    }

    /**
     * Declared inner so it can reach the enclosing view model's updateState.
     */
    inner class CollectOrderState2 {
        suspend operator fun invoke(collected: DataResult) {
            updateState { state -> CollectOrderStateItemLambda(collected).invoke(state) }
        }
    }

    private data class CollectUserLoggedInStateLambda(private val loggedIn: Boolean) {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(isUserLoggedIn = loggedIn)
        }
    }

    private data class CollectUserVipStatusLambda(private val vipStatus: CartState) {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(vipStatus = vipStatus)
        }
    }

    private data class CollectWishlistLambda(private val wishlist: List<Any?>) {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(wishList = wishlist)
        }
    }

    /**
     * Resets errors to Idle and leaves every other field as it was.
     */
    private object DismissErrorsLambda {
        operator fun invoke(state: HomeState): HomeState {
            return state.copy(errors = Idle)
        }
    }
}
