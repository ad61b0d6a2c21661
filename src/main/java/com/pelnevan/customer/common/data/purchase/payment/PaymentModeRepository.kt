/*
 * Loads payment modes from the cart API, keeps only codes named in the environment's
 * supported-methods config, and sorts them by position. fetch publishes each attempt through
 * paymentModes as a UiState. It first marks the current value as loading, then emits success with
 * the list or failure with the error. getPaymentModes decides, by the caller's DataSource, whether
 * to reuse the loaded list or call fetch. The mapping between PaymentMethod and mode codes is
 * written out separately in findPaymentMode, toPaymentMethod and matchesProvider, so a new code
 * must be added to all three.
 */
package com.pelnevan.customer.common.data.purchase.payment

import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentModeList
import com.gartetra.asw.consumer2.network.network.ApiManager
import com.gartetra.asw.consumer2.network.network.controller.CartController
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.datasource.network.unwrapOrThrow
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.domain.datatypes.withFailure
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod
import com.pelnevan.customer.common.entities.sorce.DataSource
import com.pelnevan.customer.common.ext.catchError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PaymentModeRepository(
    private val apiManager: ApiManager,
    private val configRepository: ConfigRepository
) {
    /**
     * Starts Empty, and fetch is the only code that writes it.
     */
    private val mutablePaymentModes = MutableStateFlow<UiState<List<PaymentMode>>>(UiState.Empty)
    val paymentModes: StateFlow<UiState<List<PaymentMode>>> = mutablePaymentModes.asStateFlow()

    private val cartController: CartController
        get() = apiManager.cartController

    /**
     * On error the handler keeps the previous value while marking it failed, then rethrows, so the
     * caller sees the error as well as the state.
     */
    suspend fun fetch(): List<PaymentMode> = catchError({
        mutablePaymentModes.emit(mutablePaymentModes.value.toLoading())

        // A null response body and a null mode list both become an empty list.
        val availablePayments = unwrapOrThrow<PaymentModeList>(cartController.getPaymentModes())?.paymentModes ?: emptyList()

        val processedPayments = processPaymentModes(availablePayments)

        mutablePaymentModes.emit(success(processedPayments))
        processedPayments

    }, { error ->
        mutablePaymentModes.emit(mutablePaymentModes.value.withFailure(error))

        throw error
    })

    private fun findByCode(availablePayments: List<PaymentMode>, vararg codes: String): PaymentMode? {
        // The first mode in list order whose code matches any of the given codes wins.
        return availablePayments.firstOrNull { it.code in codes }
    }

    fun findPaymentMode(availablePayments: List<PaymentMode>, provider: PaymentMethod): PaymentMode? {
        return when (provider) {
            PaymentMethod.PayPal -> findByCode(availablePayments, "tpsgbPaypal", "tpsiePaypal")
            PaymentMethod.WorldPay -> findByCode(availablePayments, "tpsgbWorldpayCard", "tpsieWorldpayCard")
            PaymentMethod.Klarna -> findByCode(availablePayments, "tpsgb-klarna", "tpsie-klarna")
        }
    }

    /**
     * Loading never calls fetch: it returns what is already loaded, or an empty list. Success and
     * Failure always refetch. Idle refetches only when nothing is loaded.
     */
    suspend fun getPaymentModes(dataSource: DataSource): List<PaymentMode> = when(dataSource) {
        // Use the already loaded modes, fetching them only when none are present
        DataSource.Idle -> loadedModes() ?: fetch()
        DataSource.Loading -> loadedModes()
        DataSource.Success, DataSource.Failure -> fetch()
    }  ?: emptyList()

    fun toPaymentMethod(paymentMode: PaymentMode): PaymentMethod? {
        return when (paymentMode.code) {
            "tpsgbPaypal", "tpsiePaypal" -> PaymentMethod.PayPal
            "tpsgbWorldpayCard", "tpsieWorldpayCard" -> PaymentMethod.WorldPay
            "tpsgb-klarna", "tpsie-klarna" -> PaymentMethod.Klarna
            else -> null
        }
    }

    private suspend fun getSupportedPaymentModes(): List<String> {
        @Suppress("UNCHECKED_CAST")
        return configRepository.getValueByEnvironment(AppConfigKey.SupportedPaymentMethods) as List<String>? ?: emptyList()
    }

    private fun loadedModes(): List<PaymentMode>? {
        return mutablePaymentModes.value.dataValue()
    }

    fun matchesProvider(code: String, provider: PaymentMethod): Boolean {
        return when (provider) {
            PaymentMethod.PayPal -> code == "tpsgbPaypal" || code == "tpsiePaypal"
            PaymentMethod.WorldPay -> code == "tpsgbWorldpayCard" || code == "tpsieWorldpayCard"
            PaymentMethod.Klarna -> code == "tpsgb-klarna" || code == "tpsie-klarna"
        }
    }

    private suspend fun processPaymentModes(modes: List<PaymentMode>?): List<PaymentMode> {
        // Returns before reading config when the API gave nothing.
        if (modes.isNullOrEmpty())
            return emptyList()

        val supportedPaymentMethods = getSupportedPaymentModes()


        // sortedWith is stable, so modes with equal positions keep the API's order.
        return modes.filter { it.code in supportedPaymentMethods }.sortedWith(PositionComparator())
    }

    private class PositionComparator : Comparator<PaymentMode> {
        override fun compare(o1: PaymentMode, o2: PaymentMode): Int {
            // A null position counts as 0. For example, positions null, 2 and -1 sort as -1, null,
            // 2.
            return (o1.position ?: 0).compareTo(o2.position ?: 0)
        }
    }

    companion object
}
