/*
 * Supplies the table that HolderTypes uses to tie each chat model class to the holder class that
 * displays it and the layout that holder is inflated from. Each TypeHolder entry pairs a model
 * class, a holder class and a layout id. The moods entry is keyed on AbsUserMoodsHolder.Model but
 * builds the concrete ChatUserMoodsHolder. All holders are typed as AbsFragranceHolder through the
 * HolderTypes parameter.
 */
package com.gartetra.aswatson.fragrancefinder.ui.adapter.application

import com.gartetra.aswatson.fragrancefinder.LayoutIds
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatExpertReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatHeaderHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatUserMoodsHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatUserReplyHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.application.ChatUserSingleMoodHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsFragranceHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.AbsUserMoodsHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.HolderTypes
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.LoadingHolder
import com.gartetra.aswatson.fragrancefinder.ui.holder.common.TypeHolder

// Maps each model type to its holder class and layout.
class ApplicationHolderTypes : HolderTypes<AbsFragranceHolder>() {
    /**
     * Built once per instance, holding six entries in a fixed order; adding a model kind to the
     * adapter means adding a TypeHolder here with its holder and layout.
     */
    private val types: List<TypeHolder> = listOf(
        TypeHolder(ChatHeaderHolder.Model::class, ChatHeaderHolder::class, LayoutIds.layoutItemFragranceDetail),
        TypeHolder(ChatExpertReplyHolder.Model::class, ChatExpertReplyHolder::class, LayoutIds.layoutItemFragrance),
        TypeHolder(ChatUserReplyHolder.Model::class, ChatUserReplyHolder::class, LayoutIds.layoutItemFragranceFooter),
        TypeHolder(AbsUserMoodsHolder.Model::class, ChatUserMoodsHolder::class, LayoutIds.layoutItemFragranceHeader),
        TypeHolder(LoadingHolder.Model::class, LoadingHolder::class, LayoutIds.layoutRecyclerFragment),
        TypeHolder(ChatUserSingleMoodHolder.Model::class, ChatUserSingleMoodHolder::class, LayoutIds.layoutItemFragranceRow)
    )

    /**
     * Returns the same list instance on every call, so repeated lookups see one stable table.
     */
    override fun values(): List<TypeHolder> = types
}
