/*
 * Routes each contact action to its handler for the view model. Load, cancel and save each pair an
 * action object with an error handler under runSafely, while the dismiss actions and analytics
 * take one direct step. A form edit is applied by the form repository to the form currently in
 * formRef, and the edit is dropped when formRef holds no form. The repository's callbacks each
 * launch a separate coroutine in viewModelScope that either emits an effect or flags the form
 * invalid.
 */
package com.pelnevan.customer.ui.tab.account.contactinfo.data

import action.ContactAction
import androidx.lifecycle.viewModelScope
import contactinfo.AnalyticsAction
import contactinfo.CancelAction
import contactinfo.DismissErrorsAction
import contactinfo.DismissSuccessAction
import contactinfo.FormChangeAction
import contactinfo.LoadAction
import contactinfo.SaveAction
import com.pelnevan.customer.common.entities.analytics.screen.AnalyticsScreen
import com.pelnevan.customer.common.ext.runSafely
import kotlinx.coroutines.launch

internal class DispatchAction(private val action: ContactAction, private val viewModel: ContactInfoViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        when (action) {
            // Loading replaces formRef itself, so a failure shows as an error in place of the form
            // rather than in status.
            LoadAction -> runSafely(
                action = GetDataAction(viewModel),
                errorHandler = GetDataErrorHandler(viewModel),
                false,
            )
            // Cancel and save keep the form in formRef and report their progress and errors
            // through status instead.
            CancelAction -> runSafely(
                action = CancelChangesAction(viewModel),
                errorHandler = CancelChangesErrorHandler(viewModel),
                false,
            )
            DismissErrorsAction -> viewModel.updateState(DismissErrorsState())
            DismissSuccessAction -> viewModel.dismissSuccess()
            is FormChangeAction -> viewModel.state.value.formRef.get()?.let { form ->
                viewModel.updateState(
                    HandleFormActionState(
                        form = viewModel.formRepository.applyFormAction(
                            data = action.data,
                            form = form,
                            updateEmit = { value ->
                                viewModel.viewModelScope.launch { HandleFormActionUpdateEmit(viewModel, value)() }
                            },
                            updateInvalid = {
                                viewModel.viewModelScope.launch { HandleFormActionUpdateInvalid(viewModel)() }
                            },
                            updateClear = {
                                viewModel.viewModelScope.launch { HandleFormActionUpdateClear(viewModel)() }
                            },
                        )
                    )
                )
            }
            SaveAction -> runSafely(
                action = SaveChangesAction(viewModel),
                errorHandler = SaveChangesErrorHandler(viewModel),
                false,
            )
            // Records a ContactInfo screen event and leaves the state unchanged.
            AnalyticsAction -> viewModel.analytics.track(AnalyticsScreen.ContactInfo)
        }
    }

}
