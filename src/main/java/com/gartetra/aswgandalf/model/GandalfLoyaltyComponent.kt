package com.gartetra.aswgandalf.model

/**
 * Carries only the shared component fields; the home screen renders it from app state.
 */
class GandalfLoyaltyComponent : GandalfComponent()
