/*
 * Holds a progress flag and an optional error with value equality over both fields, so instances
 * with the same values compare equal and hash alike.
 */
package com.pelnevan.customer.common.utils

class BaseUiStateImpl(
    override val isInProgress: Boolean,
    override val error: UiError?,
) : BaseUiState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another BaseUiStateImpl can be equal, not other BaseUiState types.
        if (other !is BaseUiStateImpl) return false
        if (isInProgress != other.isInProgress) return false
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        var result = isInProgress.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BaseUiStateImpl(isInProgress=$isInProgress, error=$error)"
    }
}
