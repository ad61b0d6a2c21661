package com.pelnevan.customer.common.data.user

import android.content.Context
import com.gartetra.asw.consumer2.network.model.loyalty.LoyaltyInformation
import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import com.gartetra.asw.consumer2.network.model.user.CustomerAgreements
import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.OAuthManager
import com.gartetra.asw.consumer2.network.network.controller.ForgottenPasswordController
import com.gartetra.asw.consumer2.network.network.controller.LoyaltyController
import com.gartetra.asw.consumer2.network.network.controller.UserController
import com.gartetra.asw.consumer2.network.network.ext.getCredentials
import com.gartetra.asw.consumer2.network.extension.isExpired
import com.gartetra.asw.consumer2.utils.AccountDeletionConfig
import com.gartetra.asw.consumer2.utils.AccountDeletionUtils
import com.gartetra.asw.consumer2.utils.Credentials
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.error.toAppException
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchError
import com.pelnevan.customer.common.ext.catchSuspendIgnoring
import com.pelnevan.customer.common.manager.ComponentManager
import com.pelnevan.customer.common.utils.clearStorage
import com.pelnevan.customer.common.utils.getCardNumber
import com.pelnevan.customer.common.utils.getSavedCardNumber
import com.pelnevan.customer.common.utils.saveCardNumberFromUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

class UserRepository(
    private val context: Context,
    private val tokenRepository: TokenRepository,
    private val apiManager: ApiManager,
    private val oAuthManager: OAuthManager,
    private val componentManager: ComponentManager
) {
    private val userState = MutableStateFlow<UserState>(UserState.None)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, which also hosts the
     * eagerly shared auth flow.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    val userStateFlow = userState.asStateFlow()
    /**
     * Computed on each read from the current state, so later logins or refreshes are reflected
     * in the value returned by getUserId.
     */
    val userId
        get() = userStateFlow.value.getUserOrNull()?.let { user ->
            user.getCardNumber() ?: getSavedCardNumber()
        } ?: getSavedCardNumber()

    // True while a non-expired user token is available
    val sharedAuthFlow = tokenRepository.sharedToken
        .map { token -> token != null && token.tokenAuthType == TokenAuthType.USER && !token.isExpired() }
        .distinctUntilChanged()
        .shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * flatMapLatest drops the inner flow whenever the auth value changes. While logged in, nothing
     * is emitted until a Success state arrives, so InProgress and Error states produce no value.
     */
    private val loyaltyCardFlow = sharedAuthFlow.flatMapLatest { isLogged ->
        if (isLogged) {
            userStateFlow.filterIsInstance<UserState.Success>()
                .map { state -> state.user.loyalty == true }
        } else {
            flowOf(false)
        }
    }

    /**
     * Requests a password reset for a specific user.
     */
    suspend fun requestPasswordReset(email: String) = forgottenPasswordController().forgotPasswordTokens(
        mapOf("userId" to email)
    )

    /**
     * Refreshes the stored credentials with the new email and/or password.
     * Logs the user out if the credentials cannot be refreshed.
     */
    suspend fun refreshCredentials(email: String?, password: String?) {
        // Only IllegalStateException is caught. That includes a failed check below, so passing
        // null for both email and password logs the user out. Other exceptions from the token call
        // propagate without a logout.
        try {
            // At least one of email and password must be given
            check(email != null || password != null)

            // Get current user credentials
            val currentCredentials = oAuthManager.getCredentials() ?: throw IllegalStateException("No stored credentials")

            // Determine the new email and password
            val newEmail = email ?: currentCredentials.username ?: throw IllegalStateException("Unknown email")
            val newPassword = password ?: currentCredentials.password ?: throw IllegalStateException("Unknown password")

            // Update the user token
            val newToken = oAuthManager.getLoggedUserToken(newEmail,newPassword, true)
            if (!newToken.isSuccessful) {
                throw IllegalStateException("Unable to get new token")
            }
        } catch (e: IllegalStateException) {
            // The session is cleared before throwing, so stored credentials that no longer match
            // the account are not kept.
            logout()
            throw AppException.RefreshCredentialFailed()
        }
    }

    /**
     * Registers a new user in the system.
     *
     * @param userData the user data to register
     * @return the registered user
     */
    suspend fun registerUser(userData: Map<String, Any>): User {
        // The !! throws NullPointerException before catchError is entered, so the state is not set
        // to Error when "uid" or "password" is absent.
        val email = userData["uid"]!!.toString()
        val password = userData["password"]!!.toString()
        val credentials = Credentials(email, password)

        return catchError ({
            val user = userController().registerUser(userData, credentials)

            // Return the registered user
            user.unwrapOrThrow().requireNonNullOrThrow().also { newUser->
                userState.value = UserState.Success(newUser)
                // The state is set to Success before login runs, so observers see the new user
                // even while the login call is still pending.
                tokenRepository.login(username=email, password=password)
            }
        }, { error ->
            userState.value = UserState.Error(error.toAppException().localizedMessage)
            // The error is rethrown after being recorded in the state, so callers still see the
            // failure.
            throw error
        })
    }

    /**
     * Requests a digital loyalty card for the user.
     *
     * @param cardData the loyalty card data
     * @return a Result indicating success or failure
     */
    suspend fun requestDigitalLoyaltyCard(cardData: Map<String, Any>) = userController().requestLoyaltyCard(cardData).also { result ->
        // Refresh user if success
        if (result.isSuccessful) {
            // Forced because the state is usually already Success, and a non-forced refresh would
            // skip it. This returns immediately, since the fetch runs in the repository scope.
            refreshUserState(true) // Force data refresh
        }
    }

    /**
     * Retrieves offers associated with a loyalty card.
     *
     * @param cardData the loyalty card data
     * @return the offers information
     */
    suspend fun fetchLoyaltyCardData(cardData: Map<String, Any>) = userController().getUserOffers()

    /**
     * Updates the signed-in user's profile with the given fields (null values are left out).
     * Written from its caller, the contact information screen's ViewModel.
     */
    suspend fun updateUser(userData: Map<String, Any?>) =
        userController().updateUser(buildMap { userData.forEach { (key, value) -> if (value != null) put(key, value) } })

    /**
     * Requests the deletion of a user account via email.
     *
     * @param emailConfig the email configuration for account deletion
     * @return the outcome of the request
     */
    suspend fun sendDeletionEmail(emailConfig: AccountDeletionConfig): DeletionEmailState {
        // Suspends until one of the callbacks fires. A successful send resumes with LoadingState.
        // Each callback may resume at most once, because resuming twice throws.
        return suspendCancellableCoroutine { continuation ->
            AccountDeletionUtils.sendDeletionEmail(
                emailConfig,
                onFailure = { error ->
                    continuation.resume(DeletionEmailState.Error(exception = error))
                },
                onComplete = {
                    continuation.resume(DeletionEmailState.LoadingState)
                })
        }
    }

    /**
     * Updates the user's agreements settings.
     *
     * @param agreements the customer agreements to update
     * @return a Result indicating success or failure
     */
    suspend fun updateAgreements(agreements: CustomerAgreements) = userController().updateAgreements(agreements = agreements)

    /**
     * Associates a physical loyalty card with the user account.
     *
     * @param cardData the loyalty card data
     * @return a Result indicating success or failure
     */
    suspend fun attachPhysicalLoyaltyCard(cardData: Map<String, Any>) = userController().attachLoyaltyCard(cardData).also { result ->
        // Refresh user if success
        if (result.isSuccessful) {
            refreshUserState(true) // Force data refresh
        }
    }

    /**
     * Changes the user's email address.
     *
     * @param emailData the new email data
     */
    suspend fun changeEmail(emailData: Map<String, Any>) {
        // Credentials are refreshed only after the server accepts the change. If "newEmail" is
        // missing or not a String, both arguments are null, so the check fails and the user is
        // logged out.
        userController().changeLoginName(params = emailData).unwrapOrThrow().also { _ ->
            // Update stored credentials
            val newEmail = emailData["newEmail"] as? String
            refreshCredentials(email = newEmail, password = null)

            // Refresh user data
            catchSuspendIgnoring {
                getUser(DataSource.Success)
            }
        }
    }

    /**
     * Changes the user's password.
     *
     * @param passwordData the password change data
     */
    suspend fun changePassword(passwordData: Map<String, Any>) {
        // As with changeEmail, a missing or non-String "newPassword" ends in logout and
        // RefreshCredentialFailed.
        userController().changePassword(params = passwordData).unwrapOrThrow().also { _ ->
            val newPassword = passwordData["newPassword"] as? String
            // Update stored credentials
            refreshCredentials(email = null, password = newPassword)
        }
    }

    /**
     * Refreshes the user session.
     */
    suspend fun refreshUserSession() = userController().deactivateCustomerForm()

    /**
     * Fetches the current user from the server.
     *
     * @return the User or null
     */
    suspend fun fetchUser(): User? = userController().getUser().unwrapOrThrow().also { user ->
        if (user != null) {
            // Update the state flow
            userState.value = UserState.Success(user)
        }
    }

    /**
     * Updates the user state flow.
     * This method will fetch the user data if needed and update the state.
     *
     * @param force Whether to force a refresh from the API
     * @param ignoreAuthState Whether to ignore authentication state when refreshing
     */
    fun refreshUserState(force: Boolean = false, ignoreAuthState: Boolean = false) {
        // While a fetch is running, further calls are dropped, not queued, including forced ones.
        if (userState.value == UserState.InProgress) return
        scope.launch {
            // A non-forced call fetches only from None. An existing Success or Error state is kept
            // until logout resets it or a forced call replaces it.
            if ((!sharedAuthFlow.first() && !ignoreAuthState) ||
                (!force && userState.value != UserState.None)) return@launch
            // Set before the network call so overlapping calls return early at the top.
            userState.value = UserState.InProgress

            val result = userController().getUser()

            // A failed result, or a successful one with no user, both end in Error carrying the
            // result's message.
            val user = result.body
            if (result.isSuccessful && user != null) {
                // Update the state flow
                userState.value = UserState.Success(user)
                user.saveCardNumberFromUser()
            } else {
                // Handle error
                userState.value = UserState.Error(result.errorMessage)
            }
        }
    }

    /**
     * Gets the user ID associated with the active session.
     *
     * @return the user ID
     */
    @JvmName("userIdValue")
    fun getUserId() = userId

    /**
     * Retrieves user agreements.
     *
     * @return the user's agreements
     */
    suspend fun getAgreements() = userController().getAgreements().unwrapOrThrow()

    /**
     * Provides access to the forgotten password controller
     */
    fun forgottenPasswordController(): ForgottenPasswordController = apiManager.forgottenPasswordController

    /**
     * Gets a computed flow that contains whether the user has loyalty
     */
    fun getLoyaltyCardFlow() = loyaltyCardFlow

    /**
     * Provides access to the loyalty controller
     */
    fun loyaltyController(): LoyaltyController = apiManager.loyaltyController

    /**
     * Gets the user associated with the active session based on the data source.
     *
     * @param source the data source
     * @return the user or null
     */
    suspend fun getUser(source: DataSource): User? {
        return when (source) {
            DataSource.Idle -> getCurrentUser() ?: fetchUser() // Cache first
            DataSource.Loading -> getCurrentUser() // Cache only
            DataSource.Success -> fetchUser() ?: getCurrentUser() // Network first, cache as fallback
            DataSource.Failure -> fetchUser() // Force network fetch
        }
    }

    /**
     * Gets the user state flow for observation
     */
    @JvmName("userStateFlowValue")
    fun getUserStateFlow() = userStateFlow

    /**
     * Provides access to the user controller
     */
    private fun userController(): UserController = apiManager.userController

    /**
     * Gets a user by digital loyalty card number.
     *
     * @param cardNumber the loyalty card number
     * @return a Result containing a message or relevant data
     */
    suspend fun getUserFromLoyaltyCard(cardNumber: String) = loyaltyController().getUserFromLoyalty(
        user = User(
            loyaltyInformation = LoyaltyInformation(cardNumber = cardNumber),
        )
    ).also { result ->
        // Refresh user if success
        if (result.isSuccessful) {
            refreshUserState(true) // Force data refresh
        }
    }

    /**
     * Fetches a registered user by their login name.
     *
     * @param loginName the user's login name
     * @return a Result containing the user or error information
     */
    suspend fun fetchUserByIdentifier(loginName: String) = userController().getVipRewards(loginName)

    /**
     * Returns the current authentication state.
     *
     * @return true if a valid user token is available, false otherwise
     */
    suspend fun awaitUserAuthentication() = sharedAuthFlow.first()

    /**
     * Gets a computed flow that contains the current authentication state.
     */
    @JvmName("sharedAuthFlowValue")
    fun getSharedAuthFlow() = sharedAuthFlow

    /**
     * Gets the current user from the user state.
     *
     * @return the current user, or null if not logged in
     */
    fun getCurrentUser(): User? {
        return userStateFlow.value.getUserOrNull()
    }

    /**
     * Performs user logout.
     */
    fun logout() {
        Timber.i("logging out")
        userController().logout(context)

        // Clear component cache
        componentManager.clearCache()

        // Clears the saved card number so it does not carry over to the next session.
        clearStorage()

        // Resetting to None lets the next non-forced refreshUserState fetch again.
        userState.value = UserState.None
    }

    /**
     * LoadingState is the outcome reported when the deletion email completes.
     */
    sealed class DeletionEmailState {
        object LoadingState : DeletionEmailState()
        data class Error(val exception: Throwable) : DeletionEmailState()
    }
}
