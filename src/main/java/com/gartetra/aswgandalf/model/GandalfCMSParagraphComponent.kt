package com.gartetra.aswgandalf.model

/**
 * Represents a CMS paragraph component.
 */
class GandalfCMSParagraphComponent : GandalfComponent()
