/*
 * Pairs cart entry numbers with one questionnaire answer; unlike the response models, neither
 * field is nullable.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutQuestionnaireSaveRequest(
	val entryNumbers: List<Int>,
	val questionAnswer: QuestionAnswer
) : Parcelable
