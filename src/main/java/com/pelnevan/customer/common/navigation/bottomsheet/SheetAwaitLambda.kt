/*
 * Suspends on the modal sheet state's d() call and returns its result.
 */
package com.pelnevan.customer.common.navigation.bottomsheet

import sheet.SheetState

internal suspend fun sheetAwaitLambda(sheetState: SheetState) = sheetState.modalSheetState.d()
