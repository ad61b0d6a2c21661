/*
 * Shared ViewHolder root; HolderTypes only builds subclasses of this type.
 */
package com.gartetra.aswatson.fragrancefinder.ui.holder.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AbsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
