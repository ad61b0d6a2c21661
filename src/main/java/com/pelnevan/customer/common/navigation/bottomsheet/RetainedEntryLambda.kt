/*
 * Chooses an entry list flow from the sheet's open state, runs it through RetainedEntryTransform,
 * and relays every emitted value into the retained scope.
 */
package com.pelnevan.customer.common.navigation.bottomsheet

import entries.EntryRelayCollector
import entries.NavEntry
import entries.RetainedEntryScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

import sheet.SheetState

internal suspend fun RetainedEntryLambda(scope: RetainedEntryScope, sheetState: SheetState) {
  // openState is read once, so the source stays fixed for this call; a closed sheet gets a new
  // flow holding an empty list.
  val source: StateFlow<List<NavEntry>> = when (sheetState.openState.value) {
    true -> sheetState.currentHolder().entryFlow
    false -> MutableStateFlow(listOf())
  }

  // The flow is cold, so the transform starts only when collect runs below.
  val retainedEntryFlow =
    flow<Any?> { RetainedEntryTransform(this, source, sheetState) }
  retainedEntryFlow.collect(EntryRelayCollector(scope, 4))
}
