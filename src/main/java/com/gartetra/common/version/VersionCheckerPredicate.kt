/*
 * Suspending predicate that accepts every version status except Pending.
 */
package com.gartetra.common.version

import status.Pending
import status.VersionStatus

internal val versionCheckPredicate: suspend (VersionStatus) -> Boolean =
    { response ->
        response != Pending
    }
