/*
 * Wraps each user call on UserService in callNetwork and hands the resulting ApiResponseWrapper
 * back to the caller unchanged. The controller keeps no state of its own. Side effects happen only
 * after a successful fetch of the "current" user, a registration, or a login-name or password
 * change, and take the form of calls to the constructor callbacks. Logout clears the stored tokens
 * and credentials on the device without any network call.
 */
package com.gartetra.asw.consumer2.network.network.controller

import android.content.Context
import com.gartetra.asw.consumer2.network.model.oauth.Token
import com.gartetra.asw.consumer2.network.model.product.MasterBrand
import com.gartetra.asw.consumer2.network.model.user.CustomerAgreements
import com.gartetra.asw.consumer2.network.model.user.DeactivateCustomerForm
import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.network.ApiResponseWrapper
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.network.services.GiftCardStatusFilter
import com.gartetra.asw.consumer2.network.services.UserService
import com.gartetra.asw.consumer2.utils.Credentials
import com.gartetra.asw.consumer2.utils.CredentialsStore

/**
 * Wraps the user endpoints: profile, offers, VIP rewards, gift cards, loyalty cards and agreements.
 * - Handles registration, login name and password changes and logout
 * - Credential and user changes are reported through the optional callbacks
 */
class UserController(
    private val service: UserService,
    private val onCredentials: ((Credentials) -> Unit)?,
    private val onUserChanged: ((User?) -> Unit)?,
    private val onLogout: ((Token?) -> Unit)?,
    private val onInvalidateToken: () -> Unit
) {

    // region User
    suspend fun getUser(userId: String = "current"): ApiResponseWrapper<User> {
        val res = callNetwork { service.getUserDetails(userId) }
        // Only the default id "current" notifies onUserChanged, so fetching another user's details
        // leaves the observed user alone. A successful response with an empty body passes null to
        // the callback.
        if (userId == "current" && res.isSuccessful) {
            onUserChanged?.invoke(res.response?.body())
        }
        return res
    }

    suspend fun updateUser(params: Map<String, Any>, userId: String = "current") =
        callNetwork { service.userUpdateProfile(params, userId) }

    suspend fun changeLoginName(
        userId: String = "current",
        params: Map<String, Any>,
        newLogin: String? = null
    ): ApiResponseWrapper<Unit> {
        val res = callNetwork { service.userUpdateEmailAccount(userId, params) }
        if (res.isSuccessful) {
            // After a successful change the token is invalidated before any credentials are
            // reported. A null or blank newLogin skips onCredentials, and the reported Credentials
            // has a null password.
            onInvalidateToken()
            if (!newLogin.isNullOrBlank()) onCredentials?.invoke(Credentials(newLogin, null))
        }
        return res
    }

    suspend fun changePassword(
        userId: String = "current",
        params: Map<String, Any>,
        newPassword: String? = null
    ): ApiResponseWrapper<Unit> {
        val res = callNetwork { service.userUpdatePassword(userId, params) }
        if (res.isSuccessful) {
            // Follows the same order as changeLoginName, but the reported Credentials has only the
            // new password and a null login.
            onInvalidateToken()
            if (!newPassword.isNullOrBlank())
                onCredentials?.invoke(Credentials(null, newPassword))
        }
        return res
    }
    // endregion

    suspend fun registerUser(params: Map<String, Any>, credentials: Credentials): ApiResponseWrapper<User> {
        val res = callNetwork { service.userRegistration(params) }
        // Nothing is reported on failure. On success the caller's credentials go out first, then
        // the returned user, which may be null if the body is empty.
        if (res.isSuccessful) {
            onCredentials?.invoke(credentials)
            onUserChanged?.invoke(res.response?.body())
        }
        return res
    }

    suspend fun requestLoyaltyCard(params: Map<String, Any>, userId: String = "current"): ApiResponseWrapper<Unit> {
        return callNetwork { service.submitDigitalLoyalty(params, userId) }
    }

    fun logout(context: Context) {
        // Runs synchronously with no server call. The login token, guest token and stored
        // credentials are all cleared before observers are told the user is gone.
        CredentialsStore.clearLoginToken(context)
        CredentialsStore.clearGuestToken(context)
        CredentialsStore.clearCredentials(context)
        onUserChanged?.invoke(null)
        // Called with null: the signed-out user has no login token.
        onLogout?.invoke(null)
    }

    suspend fun getUserOffers(userId: String = "current") =
        callNetwork { service.getOffersData(userId) }

    /**
     * Each activation sends a newly constructed MasterBrand with its default values alongside the
     * offer id.
     */
    suspend fun setUserOffer(userId: String = "current", offerId: String) =
        callNetwork { service.activateOffer(userId, offerId, MasterBrand()) }

    /**
     * Unlike the other calls, userId has no default here and must always be supplied.
     */
    suspend fun getVipRewards(userId: String, fields: FieldsRequested = FieldsRequested.DEFAULT) =
        callNetwork { service.vipRewardsExternalData(userId, fields) }

    /**
     * By default this asks for the PAYMENT field set and only cards matching the ACTIVE filter.
     */
    suspend fun getGiftCards(
        userId: String = "current",
        fields: FieldsRequested = FieldsRequested.PAYMENT,
        filter: GiftCardStatusFilter = GiftCardStatusFilter.ACTIVE
    ) = callNetwork { service.getGiftCards(userId, fields, filter) }

    suspend fun attachLoyaltyCard(params: Map<String, Any>, userId: String = "current") =
        callNetwork { service.submitLoyalty(params, userId) }

    suspend fun getAgreements(userId: String = "current") =
        callNetwork { service.getAgreements(userId) }

    suspend fun updateAgreements(
        userId: String = "current",
        agreements: CustomerAgreements
    ) = callNetwork { service.updateAgreements(agreements, userId) }

    /**
     * The form defaults to a freshly constructed DeactivateCustomerForm. This call does not clear
     * credentials or invoke any callback, so logout stays a separate step.
     */
    suspend fun deactivateCustomerForm(
        userId: String = "current",
        form: DeactivateCustomerForm = DeactivateCustomerForm()
    ) = callNetwork { service.deactivateUser(userId, form) }
}
