/*
 * Registers this device with the Neolane push service, pairing the Firebase messaging token with
 * the loyalty card number of the signed-in user. initialize starts a token fetch and, on its first
 * call, configures the shared Neolane instance from remote config before collecting user and token
 * changes. Each new pair of card number and token triggers a registration. tokenFlow is fed by
 * fetchToken and updateToken, and nothing registers until it holds a non-null token.
 */
package com.pelnevan.customer.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.neolane.android.v1.NeolaneException
import com.neolane.android.v1.Neolane
import com.neolane.android.v1.NeolaneAsyncRunner
import com.gartetra.asw.consumer2.network.model.oauth.TokenAuthType
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.TokenRepository
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.data.user.UserState
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal class NeolaneManager(private val userRepository: UserRepository, private val configRepository: ConfigRepository, private val tokenRepository: TokenRepository, private val appContext: Context,
                              private val versionName: String, private val versionCode: Int) {

	/**
	 * SupervisorJob keeps a failed token fetch from cancelling the user collection running in the
	 * same scope, and the reverse.
	 */
	private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

	private val tokenFlow = MutableStateFlow<String?>(null)

	private var initialized = false

	private suspend fun collectUser() {
		// Nothing is emitted until a shared token exists and, for USER tokens, until the user
		// state is Success. The card number can still be null when loyalty information is missing.
		// distinctUntilChanged drops repeated card numbers, and the combine re-registers whenever
		// either the card number or the messaging token changes.
		userRepository.userStateFlow.combineTransform(tokenRepository.sharedToken) { userState, sharedToken ->
			val token = sharedToken ?: return@combineTransform
			// Non-user tokens register with an empty card number
			val cardNumber = if (token.tokenAuthType == TokenAuthType.USER) {
				if (userState !is UserState.Success) return@combineTransform
				userState.user.loyaltyInformation?.cardNumber
			} else {
				""
			}
			emit(cardNumber)
		}.distinctUntilChanged()
				.combine(tokenFlow.filterNotNull(), { a, b -> a to b })
				.collect { (cardNumber, token) ->
					registerDevice(cardNumber, token)
				}
	}

	/**
	 * The three config reads run concurrently. Setup finishes before collectUser starts, so every
	 * registration uses the configured hosts and key.
	 */
	private suspend fun initializeNeolaneInstance(): Neolane = coroutineScope {
		val integrationKeyDeferred = async { configRepository.getString(AppConfigKey.NeolaneIntegrationKey) }
		val marketingHostDeferred = async { configRepository.getString(AppConfigKey.NeolaneMarketingHost) }
		val trackingHostDeferred = async { configRepository.getString(AppConfigKey.NeolaneTrackingHost) }

		Neolane.getInstance().apply {
			setIntegrationKey(integrationKeyDeferred.await())
			setMarketingHost(marketingHostDeferred.await())
			setTrackingHost(trackingHostDeferred.await())

			Timber.d("Initialized with integrationKey: ${getIntegrationKey()} marketingHost: ${getMarketingHost()} trackingHost: ${getTrackingHost()}")
		}
	}

	fun createClient() = NeolaneAsyncRunner(Neolane.getInstance())

	fun fetchToken() {
		scope.launch {
			try {
				val token = FirebaseMessaging.getInstance().token.await()
				tokenFlow.value = token
			} catch (e: Exception) {
				// Rethrown so that cancelling the coroutine is not swallowed and logged as an
				// error.
				if (e is CancellationException) throw e
				Timber.e(e)
			}
		}
	}

	internal fun initialize() {
		fetchToken()
		// fetchToken runs on every call, outside the guard; only the first call launches setup.
		synchronized(NeolaneManager::class) {
			if (!initialized) {
				scope.launch {
					initializeNeolaneInstance()
					collectUser()
				}
				// The flag is set when setup is launched, not when it completes, so a failure in
				// initializeNeolaneInstance is not retried by later calls.
				initialized = true
			}
		}
	}

	fun updateToken(token: String) {
		tokenFlow.value = token
	}

	private fun registerDevice(cardNumber: String?, token: String) {
		val additionalParameters = mapOf("appVersionString" to versionName,
				"appVersionCode" to versionCode,
				"countryCode" to (configRepository.locale?.country ?: ""))
		Timber.d("registerDevice with card number: $cardNumber, additionalParameters: $additionalParameters")
		// A null card number is sent as an empty string, the same value used for non-user tokens.
		createClient().registerDevice(token, cardNumber ?: "", additionalParameters, appContext, listener)
	}

	companion object {
		/**
		 * Every outcome is only logged, and failed registrations are not retried.
		 */
		val listener = object : NeolaneAsyncRunner.RequestListener {
			override fun onNeolaneException(exception: NeolaneException?, payload: Any?) {
				Timber.d("onNeolaneException $exception $payload")
			}

			override fun onComplete(response: String?, payload: Any?) {
				Timber.d("onComplete $response $payload")
			}

			override fun onIOException(exception: IOException?, payload: Any?) {
				Timber.d("onIOException$exception $payload")
			}
		}
	}
}
