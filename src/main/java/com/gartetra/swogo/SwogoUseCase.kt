/*
 * Loads bundles and alternative products from SwogoRepository on a main-thread coroutine scope and
 * publishes them as two read-only StateFlows. Each load first sets isLoading to true, then
 * suspends on the repository, then writes the result with isLoading set to false. Loads are never
 * cancelled, so when two overlap, the one that finishes last sets the state. Cart actions from
 * dispatch and replaceAlternative change bundle items in place, then stamp forceUpdate, so
 * observers get a new state even though the bundles list reference is unchanged.
 */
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

class SwogoUseCase(
    private val repository: SwogoRepository,
) {
    /**
     * MainScope pairs Dispatchers.Main with a SupervisorJob, so state updates run on the main
     * thread and one failed load does not cancel the others.
     */
    private val scope = MainScope()

    private val bundleStateFlow = MutableStateFlow(BundleState())
    fun getBundleState(): StateFlow<BundleState> = bundleStateFlow.asStateFlow()
    private val alternativesStateFlow = MutableStateFlow(AlternativesState())
    fun getAlternativesState(): StateFlow<AlternativesState> = alternativesStateFlow.asStateFlow()

    data class AlternativesState(
        val isLoading: Boolean = true,
        val alternatives: List<Product>? = null,
    )

    /**
     * StateFlow drops a value equal to the current one. Setting forceUpdate to a new timestamp is
     * what makes a state with the same mutated bundles list count as a change.
     */
    data class BundleState(
        val isLoading: Boolean = true,
        val bundles: List<SwogoBundle>? = null,
        val forceUpdate: Long = System.currentTimeMillis()
    )

    /**
     * isLoading is left as it is, so clearing during a running load still shows loading until that
     * load writes its result.
     */
    fun clearAlternatives() {
        alternativesStateFlow.update { state ->
            state.copy(
                alternatives = null,
            )
        }
    }

    /**
     * The launched load ends by replacing alternatives with a copy of the repository result, or
     * with null if that result has none.
     */
    fun loadAlternatives(alternatives: List<String>) {
        scope.launch {
            alternativesStateFlow.update { state ->
                state.copy(isLoading = true)
            }
            val data = repository.getAlternatives(alternatives.toList())
            alternativesStateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    alternatives = data.alternatives?.toList(),
                )
            }
        }
    }

    fun loadBundle(bundleCode: String, page: Int? = null) {
        scope.launch {
            bundleStateFlow.update { state ->
                state.copy(isLoading = true)
            }
            // With no main product, loading ends and the bundles from any earlier load stay in the
            // state.
            val product = repository.getMainProduct(bundleCode) ?: kotlin.run {
				bundleStateFlow.update { state ->
					state.copy(isLoading = false)
				}
				return@launch
			}

			// page is passed through unchanged and is null unless the caller gives one.
			val data = repository.getBundles(product, page)

            bundleStateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    bundles = data.bundles,
                )
            }
        }
    }

    /**
     * Unlike loadBundle, this skips the main-product lookup and passes the code straight to the
     * repository.
     */
    fun loadCartBundles(bundleCode: String) {
        scope.launch {
            bundleStateFlow.update { state ->
                state.copy(isLoading = true)
            }

            val data = repository.getCartBundles(bundleCode)

            bundleStateFlow.update { state ->
                state.copy(
                    isLoading = false,
                    bundles = data.bundles,
                )
            }
        }
    }

    /**
     * AlternativesClicked falls into else here. It is handled through replaceAlternative, which
     * also takes the chosen product.
     */
    fun dispatch(action: CartAction) {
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

    private fun toggleItemSelected(swogoAction: CartAction.ProductSelected) {
        // The flag is flipped on the item object that the bundle holds, so the change is already
        // in bundleStateFlow's list before forceUpdate triggers an emission.
        swogoAction.item.isSelected = !swogoAction.item.isSelected
        bundleStateFlow.update { state ->
            state.copy(
                forceUpdate = System.currentTimeMillis(),
            )
        }
    }

    fun replaceAlternative(alternativeClickedAction: CartAction.AlternativesClicked, product: Product) {
        val (bundle, item) = alternativeClickedAction.bundle to alternativeClickedAction.item
        // indexOf compares with equals, so it finds the first equal item in the list, which may be
        // a different instance. With no match, nothing changes and nothing is emitted.
        val index = bundle.items.indexOf(item)
        if (index != -1) {
            // The replacement is a new copy with the alternative product, its quantity reset to 1
            // whatever it was before.
            bundle.items[index] = item.copy(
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
        // The new quantity is written onto the shared item object, just as toggleItemSelected does
        // with the selection flag.
        swogoAction.item.quantity = swogoAction.quantity
        bundleStateFlow.update { state ->
            state.copy(
                forceUpdate = System.currentTimeMillis(),
            )
        }
    }

}
