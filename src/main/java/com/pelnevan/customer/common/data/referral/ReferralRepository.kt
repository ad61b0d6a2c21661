/*
 * Calls a referral service over HTTP. It builds customer and settings payloads, sends them through
 * the API manager's generic controller, and parses the raw response body with Gson. Every call
 * includes one settings payload from getReferralSettingsRequest, which gathers the locale, the
 * Firebase installation ID, the app version name and a token hashed from the user's email and a
 * configured key. The build variant chooses the host for every call except the dashboard call,
 * whose host is fixed. Failures are thrown as exceptions: a missing user, email or config key,
 * whatever unwrapOrThrow rejects, or a status other than "Success".
 */
package com.pelnevan.customer.common.data.referral

import com.google.firebase.installations.FirebaseInstallations
import com.google.gson.Gson
import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.data.referral.data.request.ReferralCodeRequest
import com.pelnevan.customer.common.data.referral.data.request.ReferralCustomerRequest
import com.pelnevan.customer.common.data.referral.data.request.ReferralRequest
import com.pelnevan.customer.common.data.referral.data.request.ReferralSettingsRequest
import com.pelnevan.customer.common.data.referral.data.response.ReferRewardResponse
import com.pelnevan.customer.common.data.referral.data.response.ReferralDashboardResponse
import com.pelnevan.customer.common.data.referral.data.response.ReferralSearchFriendResponse
import com.pelnevan.customer.common.data.referral.data.response.ReferralShareLinkResponse
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.error.AppException
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import com.pelnevan.customer.common.entities.referral.ReferralInvite
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.entities.variants.EBuildVariants
import com.pelnevan.customer.common.ext.catchSuspend
import com.pelnevan.customer.common.ext.catchToNullSuspend
import com.pelnevan.customer.common.ui.composables.app.AppRepository
import kotlinx.coroutines.tasks.await
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Keeps no mutable state, so each method reads the current user, config and build values at the
 * moment it is called.
 */
class ReferralRepository(
    private val apiManager: ApiManager,
    private val configRepository: ConfigRepository,
    private val userRepository: UserRepository,
    private val appRepository: AppRepository,
    private val gson: Gson,
) {

    companion object

    /**
     * UAT gets the demo host and PROD the live host, joined to the path with a slash, so callers
     * pass paths without a leading slash.
     */
    private fun buildUrl(url: String): String {
        val baseUrl = when (appRepository.build) {
            EBuildVariants.UAT -> "https://demo.mention-me.com"
            EBuildVariants.PROD -> "https://mention-me.com"
        }

        return "$baseUrl/$url"
    }

    suspend fun getDashboardUrl(): String? {
        // Throws when no user is present; the user's uid is then passed as the email that the
        // referral token is hashed from.
        val user = userRepository.userStateFlow.value.getUserOrNull()
            .requireNonNullOrThrow()

        val genericController = apiManager.genericController

        val requestPayload = ReferralRequest(
            customer = user.toCustomerRequest(),
            request = getReferralSettingsRequest(user.uid.requireNonNullOrThrow()),
        )

        // Unlike the other calls, this one posts to a fixed host whatever the build variant.
        return genericController
            .genericPost(url = "https://tag.mention-me.com/api/entry-point/v2/dashboard",
                body = requestPayload)
            .unwrapOrThrow()
            .requireNonNullOrThrow()
            .string()
            .let {
                // The parsed url can be null, which is why the method returns String?.
                gson.fromJson(it, ReferralDashboardResponse::class.java).url
            }
    }

    fun formatNextMonthDate(): String {
        val calendar = Calendar.getInstance()
        // Calendar.add clamps to the last valid day, so the 31st of a month followed by a 30-day
        // month becomes the 30th.
        calendar.add(Calendar.MONTH, 1)
        // Produces the full weekday name, a two-digit day, the full month name and a four-digit
        // year, in the device's default locale.
        val sdf = SimpleDateFormat("EEEE, dd MMMM yyyy", Locale.getDefault())
        return sdf.format(calendar.time)
    }

    /**
     * Passes the user's uid as the email, turns missing names into empty strings and sends
     * customerId as the unique identifier.
     */
    suspend fun getReferralCodeForUser(referralInvite: ReferralInvite, user: User) =
        getReferralCode(
            invite = referralInvite,
            email = user.uid.requireNonNullOrThrow(),
            title = user.title,
            firstName = user.firstName ?: "",
            surname = user.lastName ?: "",
            uniqueIdentifier = user.customerId
        )

    /**
     * A null email throws MissingUserEmail while the request body is being built, before any
     * request is sent.
     */
    suspend fun getReferralCode(
        invite: ReferralInvite,
        email: String?,
        title: String? = null,
        firstName: String = "",
        surname: String = "",
        uniqueIdentifier: String? = null
    ) = apiManager.genericController
        .genericPost(
            url = buildUrl("api/consumer/v2/referee/register"),
            body = ReferralCodeRequest(
                referrerToken = invite.friendToken,
                referrerMentionMeIdentifier = invite.points,
                customer = ReferralCustomerRequest(
                    emailAddress = email,
                    title = title,
                    firstname = firstName,
                    surname = surname,
                    uniqueIdentifier = uniqueIdentifier,
                ),
                request = getReferralSettingsRequest(email ?: throw AppException.MissingUserEmail())
            )
        )
        .unwrapOrThrow().requireNonNullOrThrow()
        .string()
        .let {
            // Only the exact, case-sensitive status "Success" yields a reward. Any other status,
            // null included, is thrown as ReferralGenericError carrying the response's banner. A
            // "Success" response with no reward throws through requireNonNullOrThrow.
            val response = gson.fromJson(it, ReferRewardResponse::class.java)
            when (response.status) {
                "Success" -> response.toRefereeReward().requireNonNullOrThrow()
                else -> throw AppException.ReferralGenericError(response.toBanner())
            }
        }

    /**
     * The arguments are positional, so this call depends on the parameter order of
     * ReferralCustomerRequest.
     */
    private fun User.toCustomerRequest() =
        ReferralCustomerRequest(uid, title, firstName, lastName, customerId)

    private suspend fun ReferralRepository.getReferralSettingsRequest(email: String): ReferralSettingsRequest {
        // A missing locale is sent as an empty string instead of failing.
        val locale = configRepository.locale?.code ?: ""
        // Suspends until the Firebase installation ID task completes; if that task fails, await
        // throws out of the calling method.
        val appVersion = FirebaseInstallations.getInstance().id.await()
        val version = appRepository.getAppVersionName()
        val token = getReferralToken(email)

        // The arguments are positional; two constants mark the client as the mobile app on
        // Android.
        return ReferralSettingsRequest(
            "",
            "mobile-app",
            locale,
            appVersion,
            "Android",
            "",
            version,
            token
        )
    }

    // SHA-256 over the email followed by the referral key
    private suspend fun getReferralToken(email: String): String {
        // Throws when the key is missing from config, so every method that builds settings fails
        // without it.
        val referralKey = configRepository.getString(AppConfigKey.ReferFriendKey).requireNonNullOrThrow()

        // digest(bytes) adds the key after the email passed to update, then formats each of the 32
        // digest bytes as two lowercase hex digits, giving a 64-character token.
        return MessageDigest.getInstance("SHA-256").apply {
            update(email.toByteArray(Charsets.UTF_8))
        }
            .digest(referralKey.toByteArray())
            .let { bytes -> bytes.joinToString("") { "%02x".format(it) } }
    }

    /**
     * Enrols the person as a referrer and turns the response into a share link that carries their
     * first name and surname; a null link throws.
     */
    suspend fun getShareLink(
        email: String,
        title: String,
        firstName: String,
        surname: String,
        uniqueIdentifier: String,
    ) = apiManager.genericController
        .genericPost(
            url = buildUrl("api/consumer/v2/referrer/enrol"),
            body = ReferralRequest(
                customer = ReferralCustomerRequest(
                    emailAddress = email,
                    title = title,
                    firstname = firstName,
                    surname = surname,
                    uniqueIdentifier = uniqueIdentifier
                ),
                request = email.let { getReferralSettingsRequest(it) }
            )
        )
        .unwrapOrThrow().requireNonNullOrThrow()
        .string()
        .let {
            gson.fromJson(it, ReferralShareLinkResponse::class.java)
                .toShareLink(firstName, surname)
                .requireNonNullOrThrow()
        }

    suspend fun searchReferralFriend(
        name: String,
        email: String?
    ) = catchSuspend(
        block = {
            val genericController = apiManager.genericController
            val tokenEmail = catchToNullSuspend {
                // If loading the user fails, this gives null instead of aborting the search.
                userRepository.getUser(DataSource.Idle)
                    .requireNonNullOrThrow()
            }?.uid
            genericController
                .genericGet(
                    url = buildUrl("api/consumer/v2/referrer/search"),
                    headers = getReferralSettingsRequest(tokenEmail ?: "")
                        .toRequestParams()
                        .plus("name" to name)
                        .run {
                            // The name is always sent and the email only when given; the
                            // parameters go out as request headers.
                            email
                                ?.let { plus("email" to email) }
                                ?: this
                        },
                )
                .unwrapOrThrow().requireNonNullOrThrow()
                .string()
                .let {
                    // A response that maps to no search result throws through
                    // requireNonNullOrThrow.
                    gson.fromJson(it, ReferralSearchFriendResponse::class.java)
                        .toSearchResult()
                        .requireNonNullOrThrow()
                }
        },
        onError = { error ->
            // A 404 is mapped to a referral-specific error
            if (error is AppException.NetworkErrorHTTP && error.code == 404) {
                // A 404 for a search made without an email raises ReferralEmail; with an email it
                // raises ReferralUserNotFound.
                when (email) {
                    null -> throw AppException.ReferralEmail()
                    else -> throw AppException.ReferralUserNotFound()
                }
            } else throw error
        }
    )
}
