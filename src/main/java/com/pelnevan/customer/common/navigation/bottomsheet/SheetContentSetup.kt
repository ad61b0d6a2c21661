/*
 * Prepares the sheet for one navigation entry by marking it open, then installing composable
 * content built from that entry and the saveable registry, plus dismiss and swipe callbacks.
 */
package com.pelnevan.customer.common.navigation.bottomsheet

import sheetcontent.SheetContentLambda

import entries.NavEntry

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.d_2

import kotlinx.coroutines.CoroutineScope

import sheet.SheetDismissCallback
import sheet.SheetState

internal suspend fun sheetContentSetup(
  sheetState: SheetState,
  holder: NavEntry,
  registry: d_2,
  scope: CoroutineScope,
) = sheetState.run {
  isOpen.value = true
  content = composableLambdaInstance(1661512781, true, SheetContentLambda(24, holder, registry))
  // sheetResetLambda later overwrites content and both callbacks, but leaves isOpen as set here.
  dismissCallback = SheetDismissCallback(sheetState, holder, 1)
  swipeCallback = SheetSwipeCallback(scope, sheetState)
}
