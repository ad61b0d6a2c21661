/*
 * Tracks a visitor and a rotating session, sends social-proof requests for product, category,
 * basket and order events, and exposes the replies as one observable state. The visitor id is kept
 * in SharedPreferences, while the session id lives only in memory and is renewed by a countdown
 * timer. Each request method launches a coroutine that sets the loading flag and builds a map
 * payload from the current state plus its argument. It then calls the repository and writes either
 * a result or the error flag back into the state. Payloads copy whatever visitor the state holds
 * when they are built, so ids set by getVisitorId and getSessionId reach only requests launched
 * after those calls.
 */
package com.gartetra.taggstar.interactor

import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.annotation.Keep
import com.gartetra.taggstar.Taggstar
import com.gartetra.taggstar.network.model.SocialProofProduct
import com.gartetra.taggstar.network.model.TaggstarBasket
import com.gartetra.taggstar.network.model.TaggstarClient
import com.gartetra.taggstar.network.model.TaggstarExperience
import com.gartetra.taggstar.network.model.TaggstarExperiment
import com.gartetra.taggstar.network.model.TaggstarOrder
import com.gartetra.taggstar.network.model.TaggstarResult
import com.gartetra.taggstar.network.model.TaggstarVisitor
import com.gartetra.taggstar.repository.TaggstarRemoteRepository
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps mutable state of its own (the current category and the session timer) beside the flow, so
 * one instance is meant to be shared by every screen that reports events.
 */
@Keep
class TaggstarInteractor(
    private val taggstarRepository: TaggstarRemoteRepository
) {

    /**
     * SupervisorJob keeps the other launched requests running when one coroutine throws.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Every write goes through update, which applies each copy as an atomic compare-and-set on the
     * whole state.
     */
    private val _uiState = MutableStateFlow(TaggstarUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * Null until the first categoryVisit, so that first call always counts as a category change.
     */
    private var currentCategory: String? = null
    /**
     * Non-null while a countdown is running and acts as the guard against starting a second timer.
     */
    private var sessionTimer: CountDownTimer? = null

    /**
     * Defaults read the Taggstar global ids when each instance is built. Each endpoint has its own
     * result slot, but all four share the single isLoading and hasError pair, so the request that
     * finishes last decides them.
     */
    @Keep
    data class TaggstarUiState(
        val visitor: TaggstarVisitor = TaggstarVisitor(),
        val experiment: TaggstarExperiment = TaggstarExperiment(Taggstar.experimentId, Taggstar.groupId),
        val experience: TaggstarExperience = TaggstarExperience(Taggstar.experienceId),
        val client: TaggstarClient = TaggstarClient("en_GB", "application"),
        val taggstarPdpResult: TaggstarResult? = null,
        val taggstarPlpResult: TaggstarResult? = null,
        val taggstarBasketResult: TaggstarResult? = null,
        val taggstarOrderResult: TaggstarResult? = null,
        val isLoading: Boolean = false,
        val hasError: Boolean = false,
    )

    private fun generateSessionId() {
        _uiState.update {
            // Replaces only the session id and keeps the visitor's other fields.
            it.copy(visitor = it.visitor.copy(sessionId = UUID.randomUUID().toString()))
        }
    }

    private fun generateVisitorId(sharedPreferences: SharedPreferences) {
        UUID.randomUUID().toString().also { visitorId ->
            sharedPreferences.edit().putString("visitorId", visitorId).apply()
            _uiState.update {
                it.copy(visitor = it.visitor.copy(id = visitorId))
            }
        }
    }

    /**
     * Keeps any existing session id. Only one timer runs at a time; it renews the id after
     * 180000 ms and then schedules itself again.
     */
    fun getSessionId() {
        // A session id set earlier survives repeated calls, so screens can call this freely.
        if (uiState.value.visitor.sessionId == null) {
            generateSessionId()
        }

        if (sessionTimer != null) return
        // Renew the session id every three minutes
        sessionTimer = object : CountDownTimer(180000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Do nothing
            }

            // Clearing the field first lets the recursive getSessionId pass its guard. That call
            // finds the new id already present and only starts the next timer.
            override fun onFinish() {
                sessionTimer = null
                generateSessionId()
                getSessionId()
            }
        }.start()
    }

    fun getVisitorId(sharedPreferences: SharedPreferences, forceReset: Boolean = false) {
        // forceReset skips the stored id and both writes a new one to preferences and puts it in
        // the state.
        if (sharedPreferences.contains("visitorId") && !forceReset) {
            _uiState.update {
                // A stored null value ends up as an empty id through the elvis fallback.
                it.copy(visitor = it.visitor.copy(id = sharedPreferences.getString("visitorId", "") ?: ""))
            }
        } else {
            generateVisitorId(sharedPreferences)
        }
    }

    fun productVisit(product: SocialProofProduct) {
        // The PDP slot is not cleared first, so successive product visits accumulate into one
        // result until a failure resets it.
        coroutineScope.launch(Dispatchers.Default) {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    hasError = false
                )
            }
            // The experiment is only sent when no experience id is set
            val payload = mapOf(
                "visitor" to uiState.value.visitor,
                "experience" to if (!uiState.value.experience.id.isNullOrEmpty()) {
                    // Because of this check, a payload carries either an experience or an
                    // experiment and never both.
                    uiState.value.experience
                } else null,
                "experiment" to if (uiState.value.experience.id.isNullOrEmpty()) {
                    uiState.value.experiment
                } else null,
                "client" to uiState.value.client,
                "product" to product
            )
            val response = taggstarRepository.productVisit(payload)

            // A reply counts as a success only with an HTTP success status and no body-level
            // errorMessage. A null body passes this check.
            if (response.isSuccessful && response.body()?.errorMessage == null) {
                // With a stored result, the scalar fields are overwritten while the lists are
                // appended. For example, 2 stored social-proof entries plus 3 returned give 5. A
                // stored null list stays null, and with no stored result the body is taken as-is.
                _uiState.update {
                    it.copy(
                        taggstarPdpResult = it.taggstarPdpResult?.copy(
                            result = response.body()?.result,
                            errorMessage = response.body()?.result?.errorMessage,
                            socialProof = it.taggstarPdpResult.socialProof?.plus(response.body()?.socialProof ?: listOf()),
                            products = it.taggstarPdpResult.products?.plus(response.body()?.products ?: listOf())
                        ) ?: response.body(),
                        isLoading = false,
                        hasError = false
                    )
                }
            } else {
                // Any failure drops the accumulated PDP result entirely.
                _uiState.update {
                    it.copy(
                        taggstarPdpResult = null,
                        isLoading = false,
                        hasError = true
                    )
                }
            }
        }
    }

    fun categoryVisit(category: String, products: List<String>?) {
        coroutineScope.launch(Dispatchers.Default) {
            // Comparing before overwriting means repeated visits to the same category keep
            // appending to the stored PLP result, whereas switching category starts from empty.
            val categoryChanged = currentCategory != category
            currentCategory = category
            _uiState.update {
                it.copy(
                    taggstarPlpResult = if (categoryChanged) {
                        null
                    } else
                        it.taggstarPlpResult,
                    isLoading = true,
                    hasError = false
                )
            }
            val payload = mapOf(
                "visitor" to uiState.value.visitor,
                "experience" to if (!uiState.value.experience.id.isNullOrEmpty()) {
                    uiState.value.experience
                } else null,
                "experiment" to if (uiState.value.experience.id.isNullOrEmpty()) {
                    uiState.value.experiment
                } else null,
                "client" to uiState.value.client,
                "category" to category,
                "products" to products
            )
            val response = taggstarRepository.categoryVisit(payload)

            // Unlike productVisit, only the HTTP status is checked here, so an errorMessage in the
            // body is stored as a result.
            if (response.isSuccessful) {
                _uiState.update {
                    it.copy(
                        taggstarPlpResult = it.taggstarPlpResult?.copy(
                            result = response.body()?.result,
                            errorMessage = response.body()?.result?.errorMessage,
                            socialProof = it.taggstarPlpResult.socialProof?.plus(response.body()?.socialProof ?: listOf()),
                            products = it.taggstarPlpResult.products?.plus(response.body()?.products ?: listOf())
                        ) ?: response.body(),
                        isLoading = false,
                        hasError = false
                    )
                }
            } else {
                _uiState.update {
                    it.copy(
                        taggstarPlpResult = null,
                        isLoading = false,
                        hasError = true
                    )
                }
            }
        }
    }

    fun basketVisit(basket: TaggstarBasket) {
        coroutineScope.launch(Dispatchers.Default) {
            // The previous basket result is cleared up front, so the merge branch below only
            // applies if another basket call has stored a result in the meantime.
            _uiState.update {
                it.copy(
                    taggstarBasketResult = null,
                    isLoading = true,
                    hasError = false
                )
            }
            val payload = mapOf(
                "visitor" to uiState.value.visitor,
                "experience" to if (!uiState.value.experience.id.isNullOrEmpty()) {
                    uiState.value.experience
                } else null,
                "experiment" to if (uiState.value.experience.id.isNullOrEmpty()) {
                    uiState.value.experiment
                } else null,
                "client" to uiState.value.client,
                "basket" to basket
            )

            // The body is read only after this suspend call returns. The state was already marked
            // as loading before the payload was built.
            val response = taggstarRepository.basketVisit(payload)
            if (response.isSuccessful) {
                _uiState.update {
                    it.copy(
                        taggstarBasketResult = it.taggstarBasketResult?.copy(
                            result = response.body()?.result,
                            errorMessage = response.body()?.result?.errorMessage,
                            socialProof = it.taggstarBasketResult.socialProof?.plus(response.body()?.socialProof ?: listOf()),
                            products = it.taggstarBasketResult.products?.plus(response.body()?.products ?: listOf())
                        ) ?: response.body(),
                        isLoading = false,
                        hasError = false
                    )
                }
            } else {
                _uiState.update {
                    it.copy(
                        taggstarBasketResult = null,
                        isLoading = false,
                        hasError = true
                    )
                }
            }
        }
    }

    fun createOrder(order: TaggstarOrder) {
        coroutineScope.launch(Dispatchers.Default) {
            _uiState.update {
                it.copy(
                    taggstarOrderResult = null,
                    isLoading = true,
                    hasError = false
                )
            }
            val payload = mapOf(
                "visitor" to uiState.value.visitor,
                "experience" to if (!uiState.value.experience.id.isNullOrEmpty()) {
                    uiState.value.experience
                } else null,
                "experiment" to if (uiState.value.experience.id.isNullOrEmpty()) {
                    uiState.value.experiment
                } else null,
                "client" to uiState.value.client,
                "order" to order
            )

            val response = taggstarRepository.createOrder(payload)
            if (response.isSuccessful) {
                // Orders are stored as returned, with no merging into an earlier result.
                _uiState.update {
                    it.copy(
                        taggstarOrderResult = response.body(),
                        isLoading = false,
                        hasError = false
                    )
                }
            } else {
                // The error flag is shared, so this also marks the state as failed for screens
                // that watch other result slots.
                _uiState.update {
                    it.copy(
                        taggstarOrderResult = null,
                        isLoading = false,
                        hasError = true
                    )
                }
            }
        }
    }
}
