/*
 * Puts the first finder question into uiState, chosen by the ordinal of the view model's type.
 * Ordinal 0 builds a personal-or-gift question whose personal option holds false and whose gift
 * option holds true. Ordinal 1 either hands straight to questionFactory when the shopper is
 * already marked in store, or first asks whether they are in store. Only currentQuestion changes;
 * the other state fields stay as they were.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.pelnevan.customer.fragrancefinder.model.FragranceQuestion
import com.pelnevan.customer.fragrancefinder.model.QuestionOption
import kotlinx.coroutines.flow.update
import resources.AppResources

internal class FetchFirstQuestionAction(private val viewModel: FragranceFinderSearchViewModel) {
    operator fun invoke() {
        // update can run this lambda more than once if uiState changes meanwhile, so the question
        // is simply rebuilt on each try. An ordinal other than 0 or 1 throws
        // NoWhenBranchMatchedException out of update and leaves the state unchanged.
        viewModel.uiState.update { state ->
            // Keyed by the declaration order of the finder type: product first, then store
            val question = when (viewModel.type.ordinal) {
                0 -> {
                    val options = listOf(
                        QuestionOption(
                            text = AppResources.instance().getString(R2.string.fragrance_finder_question_personal),
                            img = R2.drawable.ic_gender_male_female,
                            value = false,
                        ),
                        QuestionOption(
                            text = AppResources.instance().getString(R2.string.fragrance_finder_question_gift),
                            img = R2.drawable.ic_gender_gift,
                            value = true,
                        ),
                    )
                    FragranceQuestion(
                        type = QuestionType.GIFT,
                        question = listOf(AppResources.instance().getString(R2.string.fragrance_finder_question_who)),
                        options = options
                    )
                }

                1 -> {
                    // When isInStore is already true the in-store question is skipped and
                    // questionFactory.create(true) supplies the first question directly.
                    if (viewModel.isInStore) {
                        viewModel.questionFactory.create(true)
                    } else {
                        // The in-store options carry the values true and false and, unlike the
                        // gift options, have no image.
                        val options = listOf(
                            QuestionOption(
                                text = AppResources.instance().getString(R2.string.fragrance_finder_question_in_store),
                                value = true
                            ),
                            QuestionOption(
                                text = AppResources.instance().getString(R2.string.fragrance_finder_question_not_in_store),
                                value = false
                            ),

                            )
                        FragranceQuestion(
                            type = QuestionType.IN_STORE,
                            question = listOf(AppResources.instance().getString(R2.string.fragrance_finder_question_store)),
                            options = options
                        )
                    }

                }

                else -> throw NoWhenBranchMatchedException()
            }
            state.copy(
                currentQuestion = question
            )
        }
    }
}
