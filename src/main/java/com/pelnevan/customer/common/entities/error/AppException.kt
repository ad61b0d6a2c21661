/*
 * Lists the app's error cases as one sealed Throwable hierarchy, so a when over AppException can
 * cover every case; only Unknown carries a cause.
 */
package com.pelnevan.customer.common.entities.error

import com.pelnevan.customer.common.entities.referral.ReferralError

sealed class AppException(cause: Throwable? = null) : Throwable(cause) {

  class Unknown(cause: Throwable? = null) : AppException(cause)

  class ReferralUserNotFound : AppException()

  class UserAlreadyExist : AppException()

  class ReferralEmail : AppException()

  class ReferralGenericError(
    val error: ReferralError
  ) : AppException()

  class AuthError : AppException()

  class RefreshCredentialFailed : AppException()

  /**
   * Holds the HTTP error message and status code, either of which may be null.
   */
  data class NetworkErrorHTTP(val errorMessage: String?, val code: Int? = null) : AppException()

  class MissingUserEmail : AppException()

  class CartNotFound : AppException()

  class MixedCart: AppException()

  class NoProductBundle: AppException()
}
