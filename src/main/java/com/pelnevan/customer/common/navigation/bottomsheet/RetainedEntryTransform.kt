/*
 * Feeds each entry list from the sheet's StateFlow to EntryStateCollector, which emits into the
 * given collector; since a StateFlow never completes, this suspends until cancelled.
 */
package com.pelnevan.customer.common.navigation.bottomsheet

import relay.EntryStateCollector

import entries.NavEntry

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

import sheet.SheetState

internal suspend fun RetainedEntryTransform(
  collector: FlowCollector<Any?>,
  source: StateFlow<List<NavEntry>>,
  sheetState: SheetState,
) = source.collect(EntryStateCollector(16, collector, sheetState))
