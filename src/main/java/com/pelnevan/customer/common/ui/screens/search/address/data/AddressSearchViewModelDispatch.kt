/*
 * Handles each address search action by passing emit a function from the current state to its
 * replacement. A search sets results to a loading value, then to suggestions mapped from
 * repository.search. Choosing a suggestion does the same in presentation with the address detail,
 * then sends a Completed event on sharedFlow. A failure in either path is written into the field
 * that path was loading.
 */
package com.pelnevan.customer.common.ui.screens.search.address.data

import com.pelnevan.customer.common.entities.error.UIError
import com.pelnevan.customer.common.ext.runSafely
import n8.SuggestionMapper
import vf.AddressSelected
import vf.Completed
import vf.ConsentsLoadingState
import vf.Idle
import vf.errorPresentation
import xh.AddressDetailSuccess
import xh.AddressSearchAction
import xh.AddressSearchState

internal suspend fun AddressSearchViewModel.dispatch(action: AddressSearchAction) {
    when (action) {
        is AddressSearchAction.Search -> {
            runSafely(
                block = {
                    emit { state ->
                        state.copy(results = ConsentsLoadingState())
                    }

                    repository.search(action.query).run {
                        // A null search response becomes an empty suggestion list, so results
                        // still move from loading to AddressSelected.
                        emit { state ->
                            state.copy(results = AddressSelected(SuggestionMapper.map(this?.suggestions.orEmpty())))
                        }
                    }
                },
                onError = { error ->
                    emit { state ->
                        state.copy(
                            results = error.errorPresentation(presentation = UIError.Presentation.Dialog),
                        )
                    }
                },
                false,
            )
        }

        is AddressSearchAction.SelectSuggestion -> {
            // Unlike search, errors here land in presentation and use the default
            // errorPresentation instead of a dialog.
            runSafely(
                block = {
                    val suggestion = action.suggestion
                    emit { state ->
                        state.copy(presentation = ConsentsLoadingState())
                    }

                    repository.getAddressDetail(suggestion.globalAddressKey!!)!!.let { address ->
                        emit { state ->
                            state.copy(presentation = AddressSelected(address))
                        }
                        // The Completed event is sent only after the state already holds
                        // AddressSelected for the same address.
                        sharedFlow.emit(Completed(AddressDetailSuccess(address)))
                    }
                },
                onError = { error ->
                    emit { state ->
                        state.copy(
                            presentation = error.errorPresentation(),
                        )
                    }
                },
                false,
            )
        }

        // Builds a fresh state instead of copying it: results are kept through orNull() while
        // presentation returns to Idle.
        AddressSearchAction.DismissError -> {
            emit { state ->
                AddressSearchState(
                    results = state.results.orNull(),
                    presentation = Idle,
                )
            }
        }
    }
}
