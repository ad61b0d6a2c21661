package com.pelnevan.customer.common.navigation.bottomsheet

import entries.NavEntry

import collectors.SheetStateCollector

import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

import sheet.SheetState
import sheet.SheetVisibleLambda

/**
 * distinctUntilChanged runs before drop, so repeated equal values never reach the collector;
 * suspends until cancelled.
 */
internal suspend fun sheetStateObserver(
  sheetState: SheetState,
  holder: NavEntry,
) = snapshotFlow(SheetVisibleLambda(sheetState, 1))
  .distinctUntilChanged()
  // Skip the current value so only later changes reach the collector.
  .drop(1)
  .collect(SheetStateCollector(holder, 1))
