/*
 * Whenever the map size changes, this replaces the cluster manager's d with a new d_2 sized to the
 * width and height, and copies over the old one's items. Both objects are bracketed by k2 and w2,
 * and the finally blocks call w2 on any failure. Only then, if p1 holds, E receives f.a(), and c
 * runs last.
 */
package com.pelnevan.customer.common.ui.composables.store

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import qb.c_2
import rb.d_2
import rb.f_2

@Composable
fun DefaultClusteringUpdate(
    clusterManager: c_2<StoreClusterItem>?,
    width: Float,
    height: Float,
) {
    LaunchedEffect(width, height) {
        // A null manager skips the whole update, and the effect reruns only on a new width or
        // height.
        if (clusterManager == null) return@LaunchedEffect

        val newAlgorithm = d_2<StoreClusterItem>()
        // Sizes are truncated toward zero, so 411.7 becomes 411.
        newAlgorithm.e = width.toInt()
        newAlgorithm.f = height.toInt()

        // Swap in the new algorithm and carry over the items of the old one
        newAlgorithm.k2()
        try {
            val oldAlgorithm = clusterManager.d
            clusterManager.d = newAlgorithm
            if (oldAlgorithm != null) {
                oldAlgorithm.k2()
                try {
                    newAlgorithm.a0(oldAlgorithm.x())
                } finally {
                    oldAlgorithm.w2()
                }
            }
        } finally {
            newAlgorithm.w2()
        }

        if ((clusterManager.d as f_2).p1()) {
            (clusterManager.d as f_2).E(clusterManager.f.a())
        }
        clusterManager.c()
    }
}
