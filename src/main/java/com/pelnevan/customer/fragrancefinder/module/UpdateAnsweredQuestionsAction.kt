/*
 * Records the answer to the current finder question, moves uiState on to the next question, then
 * dispatches an AnswerSelected event. The question being answered is read from selectedState, not
 * from the uiState snapshot, and the next question is picked by that question type's ordinal:
 * ordinals 2 to 5 build it here, worded for him or her by selectedState's isForHim, ordinals 0 and
 * 6 hand over to questionFactory, and anything else, including no current question, leaves
 * currentQuestion null. The event is skipped when fromGiftOption is true.
 */
package com.pelnevan.customer.fragrancefinder.module

import com.pelnevan.customer.fragrancefinder.model.AnswerSelected
import com.pelnevan.customer.fragrancefinder.model.FragranceQuestion
import com.pelnevan.customer.fragrancefinder.model.QuestionOption
import kotlinx.coroutines.flow.update
import resources.AppResources

/**
 * fromGiftOption only decides whether the AnswerSelected event is sent; option is both stored
 * against the answered question and, lowercased, carried by that event.
 */
internal class UpdateAnsweredQuestionsAction(
    private val viewModel: FragranceFinderSearchViewModel,
    private val fromGiftOption: Boolean,
    private val option: QuestionOption,
) {
    operator fun invoke() {
        // update can run this lambda more than once when another writer changes uiState meanwhile,
        // so it only builds values and the dispatch stays outside it. The answer is added as a
        // pair of the question read from selectedState and the chosen option, and that question
        // may be null.
        viewModel.uiState.update { state ->
            val newCompleted =
                state.answeredQuestions + (viewModel.selectedState.value.currentQuestion to option)
            // Keyed by the declaration order of QuestionType; each branch builds the question that follows the current one
            val question = when (viewModel.selectedState.value.currentQuestion?.type?.ordinal) {
                // Ordinal 3 leads to the intensity question: three options valued 1, 2 and 3, each
                // with one image URL read from app config under its own key, and a title worded
                // for him or her.
                3 -> FragranceQuestion(
                    type = QuestionType.INTENSITY,
                    question = listOf(
                        if (viewModel.selectedState.value.isForHim) AppResources.instance().getString(R2.string.fragrance_finder_question_intensity_his)
                        else AppResources.instance().getString(R2.string.fragrance_finder_question_intensity_her),
                    ),
                    options = listOf(
                        QuestionOption(
                            text = AppResources.instance().getString(R2.string.fragrance_finder_question_intensity_option1),
                            imageUrls = listOf(
                                AppResources.instance()
                                    .getConfigString("FFIntensityGentleImageUrl")
                            ),
                            value = 1
                        ),
                        QuestionOption(
                            text = AppResources.instance().getString(R2.string.fragrance_finder_question_intensity_option2),
                            imageUrls = listOf(
                                AppResources.instance()
                                    .getConfigString("FFIntensityModerateImageUrl")
                            ),
                            value = 2
                        ),
                        QuestionOption(
                            text = AppResources.instance().getString(R2.string.fragrance_finder_question_intensity_option3),

                            imageUrls = listOf(
                                AppResources.instance()
                                    .getConfigString("FFIntensityIntenseImageUrl")
                            ),
                            value = 3
                        ),
                    )
                )

                // Ordinal 4 leads to a yes/no favourites question whose options hold true and
                // false.
                4 -> FragranceQuestion(
                    type = QuestionType.FAVOURITES,
                    question = if (viewModel.selectedState.value.isForHim) {
                        listOf(AppResources.instance().getString(R2.string.fragrance_finder_question_favourites_his))
                    } else {
                        listOf(AppResources.instance().getString(R2.string.fragrance_finder_questions_favourites_her))
                    },
                    options = listOf(
                        QuestionOption(
                            text = AppResources.instance().getString(R2.string.fragrance_finder_question_favourites_option_yes),
                            value = true
                        ),
                        QuestionOption(
                            text = AppResources.instance().getString(R2.string.fragrance_finder_question_favourites_option_no),
                            value = false
                        )
                    )
                )

                // Ordinal 5 leads to the COMPLETE step, which carries only a title and an empty
                // options list.
                5 -> FragranceQuestion(
                    type = QuestionType.COMPLETE,
                    question = if (viewModel.selectedState.value.isForHim) {
                        listOf(AppResources.instance().getString(R2.string.fragrance_finder_question_complete_his))
                    } else {
                        listOf(AppResources.instance().getString(R2.string.fragrance_finder_question_complete_her))
                    },
                    options = emptyList(),
                )

                // Ordinal 2 leads to the family question, whose title is three strings in order: a
                // prefix, a his or her middle part, and a second postfix. Its five options are
                // numbered by id 1 to 5 instead of holding a value, and each adds a description
                // next to its config image.
                2 -> {
                    val q = FragranceQuestion(
                        type = QuestionType.FAMILY,
                        question = listOf(
                            AppResources.instance().getString(R2.string.fragrance_finder_question_family_prefix),
                            if (viewModel.selectedState.value.isForHim) AppResources.instance().getString(R2.string.fragrance_finder_question_family_postfix_his)
                            else AppResources.instance().getString(R2.string.fragrance_finder_question_family_postfix_her),
                            AppResources.instance().getString(R2.string.fragrance_finder_question_family_postfix2)
                        ),
                        options = listOf(
                            QuestionOption(
                                text = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_floral_heading),
                                imageUrls = listOf(
                                    AppResources.instance()
                                        .getConfigString("FFFamilyFloralImageUrl")
                                ),
                                id = 1,
                                description = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_floral_description)
                            ),
                            QuestionOption(
                                text = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_amber_heading),
                                imageUrls = listOf(
                                    AppResources.instance()
                                        .getConfigString("FFFamilyAmberyImageUrl")
                                ),
                                id = 2,
                                description = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_amber_description)
                            ),
                            QuestionOption(
                                text = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_woody_heading),
                                imageUrls = listOf(
                                    AppResources.instance()
                                        .getConfigString("FFFamilyWoodyImageUrl")
                                ),
                                id = 3,
                                description = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_woody_description)
                            ),
                            QuestionOption(
                                text = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_fresh_heading),
                                imageUrls = listOf(
                                    AppResources.instance()
                                        .getConfigString("FFFamilyFreshImageUrl")
                                ),
                                id = 4,
                                description = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_fresh_description)
                            ),
                            QuestionOption(
                                text = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_aromatic_heading),
                                imageUrls = listOf(
                                    AppResources.instance()
                                        .getConfigString("FFFamilyAromaticImageUrl")
                                ),
                                id = 5,
                                description = AppResources.instance().getString(R2.string.fragrance_finder_question_family_option_aromatic_description)
                            ),
                        )
                    )
                    q
                }

                // Ordinals 0 and 6 both take the next question from questionFactory with false,
                // while FetchFirstQuestionAction passes true for a shopper already in store. Any
                // other ordinal, or a null current question, gives a null next question.
                0, 6 -> viewModel.questionFactory.create(false)
                else -> null
            }
            // The answer is recorded even when the next question comes out null.
            state.copy(
                answeredQuestions = newCompleted,
                currentQuestion = question,
            )
        }
        // With fromGiftOption false the option text is lowercased before dispatch, so a text of
        // "Yes" is sent as "yes".
        if (!fromGiftOption) {
            viewModel.dispatch(
                AnswerSelected(option.text.lowercase())
            )
        }
    }
}
