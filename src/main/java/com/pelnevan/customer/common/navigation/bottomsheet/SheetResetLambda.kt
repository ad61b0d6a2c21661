/*
 * Reverses sheetContentSetup's assignments, putting back empty content and shared lambdas; isOpen
 * is not changed here.
 */
package com.pelnevan.customer.common.navigation.bottomsheet

import lambdas.SharedLambda

import sheet.SheetComposables
import sheet.SheetState

internal fun sheetResetLambda(sheetState: SheetState) = sheetState.run {
  content = SheetComposables.Empty
  dismissCallback = SharedLambda(15)
  swipeCallback = SharedLambda(15)
}
