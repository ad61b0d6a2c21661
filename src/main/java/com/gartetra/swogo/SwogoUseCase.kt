package com.gartetra.swogo

import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.swogo.network.model.SwogoBundle
import com.gartetra.swogo.ui.utils.CartAction
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds bundle and alternatives state for the UI; all loading runs in a MainScope, so these
 * coroutines start on the main dispatcher.
 */
class SwogoUseCase(
    private val swogoRepository: SwogoRepository,
) {
    private val scope = MainScope()

    private val bundleStateFlow = MutableStateFlow(BundleState())
    val bundleState: StateFlow<BundleState> = bundleStateFlow.asStateFlow()
    private val alternativesStateFlow = MutableStateFlow(AlternativesState())
    val alternativesState: StateFlow<AlternativesState> = alternativesStateFlow.asStateFlow()

    data class AlternativesState(
        val isLoading: Boolean = true,
        val alternatives: List<Product>? = null,
    )

    /**
     * forceUpdate exists because item edits mutate objects in place, which leaves the state equal;
     * a new timestamp makes it unequal so StateFlow emits it.
     */
    data class BundleState(
        val isLoading: Boolean = true,
        val bundles: List<SwogoBundle>? = null,
        val forceUpdate: Long = System.currentTimeMillis()
    )

    /**
     * Only the list is cleared; isLoading keeps its last value.
     */
    fun clearAlternatives() {
        alternativesStateFlow.update { state ->
            state.copy(
                alternatives = null,
            )
        }
    }

    fun getAlternatives(alternatives: List<Product>) {
        scope.launch {
            alternativesStateFlow.update { state ->
                state.copy(isLoading = true)
            }
            // toList() passes a snapshot, so later changes to the caller's list do not affect this
            // request.
            val data = swogoRepository.getAlternatives(alternatives.toList())
            alternativesStateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    alternatives = data.alternatives?.toList(),
                )
            }
        }
    }

    fun getBundle(bundleCode: String, page: Int? = null) {
        scope.launch {
            bundleStateFlow.update { state ->
                state.copy(isLoading = true)
            }
            // With no main product, loading stops but the previous bundles stay in the state.
            val product = swogoRepository.getMainProduct(bundleCode) ?: kotlin.run {
				bundleStateFlow.update { state ->
					state.copy(isLoading = false)
				}
				return@launch
			}

			val data = swogoRepository.getBundles(product, page)

            bundleStateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    bundles = data.bundles,
                )
            }
        }
    }

    fun getCartBundles(bundleCode: String) {
        scope.launch {
            bundleStateFlow.update { state ->
                state.copy(isLoading = true)
            }

            val data = swogoRepository.getCartBundles(bundleCode)

            bundleStateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    bundles = data.bundles,
                )
            }
        }
    }

    fun dispatchAction(action: CartAction) {
        when (action) {
            is CartAction.AddToCart -> dismissAlternatives(action)
            is CartAction.ProductSelected -> toggleItemSelected(action)
            is CartAction.QuantityUpdated -> updateQuantity(action)
            else -> Unit // Nothing to do here
        }
    }

    private fun dismissAlternatives(swogoAction: CartAction.AddToCart) {
        // Intentionally left without any state change
    }

    /**
     * Flips selection on the shared item itself; the timestamp bump below is what makes observers
     * see it.
     */
    private fun toggleItemSelected(swogoAction: CartAction.ProductSelected) {
        swogoAction.item.isSelected = !swogoAction.item.isSelected
        bundleStateFlow.update { state ->
            state.copy(
                forceUpdate = System.currentTimeMillis(),
            )
        }
    }

    fun replaceAlternative(alternativeClickedAction: CartAction.AlternativesClicked, product: Product) {
        val (bundle, item) = alternativeClickedAction.bundle to alternativeClickedAction.item
        // indexOf matches by equals; -1 means the item is not in this bundle, so nothing is
        // replaced and no update is emitted.
        val index = bundle.items.indexOf(item)
        if (index != -1) {
            // The replacement is a new copy marked as an alternative, with its quantity reset to 1
            // whatever it was before.
            bundle.items[index] = item.copy(
                isAlternative = true,
                product = product,
                quantity = 1,
            )

            bundleStateFlow.update { state ->
                state.copy(
                    forceUpdate = System.currentTimeMillis(),
                )
            }
        }
    }

    private fun updateQuantity(swogoAction: CartAction.QuantityUpdated) {
        swogoAction.item.quantity = swogoAction.quantity
        bundleStateFlow.update { state ->
            state.copy(
                forceUpdate = System.currentTimeMillis(),
            )
        }
    }

}
