/*
 * Looks up addresses through the service built by ExperianServiceFactory and picks the request
 * parameters from the configured locale. getSearchAddressAutoComplete sends the term with a
 * country code and an optional search type, and wraps the raw Response or any thrown error in
 * SearchResult. getSerialAddressDetail fetches one address by its serial and flattens the address
 * and components lists of the body into one key-to-value map.
 */
package com.gartetra.experian

import com.gartetra.experian.model.ExperianAddressDetail
import com.gartetra.experian.network.ExperianServiceFactory
import com.pelnevan.customer.common.Environments
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.utils.UiError
import retrofit2.Response

class ExperianSearchAddress(private val configRepository: ConfigRepository) {

    /**
     * Created once per instance and shared by both calls.
     */
    private val service = ExperianServiceFactory.createExperianApi()


    /**
     * @param searchTerm term to be searched
     */
    suspend fun getSearchAddressAutoComplete(searchTerm: String): SearchResult {
        return try {
            val country: String
            val searchType: String?
            configRepository.locale.let {
                // A null locale also takes the else branch: only a country equal to the IrelandUk
                // locale's country gives IRL with the Eircode search type, and anything else gives
                // GBR with no search type.
                if (it?.country == Environments.IrelandUk.locale.country) {
                    country = Companion.IRN_UK_COUNTRY
                    searchType = Companion.IRN_UK_SEARCH_TYPE
                } else {
                    country = Companion.UK_COUNTRY
                    searchType = null
                }
            }
            val addressResp = service.searchAddresses(country, searchTerm, searchType)
            // The Response is wrapped as it is, so an HTTP error status still gives Success; only
            // a thrown exception becomes Failure.
            SearchResult.Success(addressResp)

        } catch (error: Throwable) {
            SearchResult.Failure(UiError())
        }

    }

    sealed class SearchResult {
        data class Success(val response: Response<*>) : SearchResult()
        data class Failure(val uiError: UiError) : SearchResult()
    }

    suspend fun getSerialAddressDetail(serial: String): Pair<Response<ExperianAddressDetail>, Map<String, String>> {

        val addressResp = service.fetchAddressDetail(serial)
        val changeOrderMap = mutableMapOf<String, String>()
        val addressResponse = addressResp.body()
        // Address entries go in first and components second, so a key found in both ends up with
        // the component's value; for example, address {postalCode=A} and components {postalCode=B}
        // give postalCode=B. A null body leaves the map empty.
        addressResponse?.address?.forEach {
            // Only the first key and first value of each map are used, in iteration order; any
            // further entries are ignored.
            val key = it.keys.firstOrNull()
            val value = it.values.firstOrNull()
            if (key != null && value != null) {
                changeOrderMap[key] = value
            }
        }
        addressResponse?.components?.forEach {
            val key = it.keys.firstOrNull()
            val value = it.values.firstOrNull()
            if (key != null && value != null) {
                changeOrderMap[key] = value
            }
        }

        return Pair(addressResp, changeOrderMap)
    }

    companion object {
        private const val UK_COUNTRY = "GBR"
        private const val IRN_UK_COUNTRY = "IRL"
        private const val IRN_UK_SEARCH_TYPE = "Eircode"
    }

}
