/*
 * Draws one row of the consents list: a top spacer or a divider, then the consent item with its
 * accept and reject callbacks, skipping the work when neither scope nor index changed.
 */
package com.pelnevan.customer.ui.tab.account.marketingprefs.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate
import consent.ConsentItem

class MarketingPreferencesItemContent(
    private val items: List<ConsentTemplate>,
    private val onAccept: (ConsentTemplate) -> Unit,
    private val onReject: (ConsentTemplate) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // Unset scope flags become 4 if the composer sees a changed scope, else 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(item)) 4 else 2
        }
        if ((changed and 48) == 0) {
            // The index slot works alike: 32 for changed, 16 for unchanged.
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // Both inputs reported unchanged give 146 under this mask; then the body is skipped if the
        // composer allows it.
        if ((changed and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must lie within items, or this throws.
            val template = items[index]
            composer.startReplaceableGroup(-1143182208)
            // Only the first row gets the 16 dp spacer; later rows get a divider, so dividers fall
            // only between rows.
            if (index > 0) {
                composer.startReplaceableGroup(517313394)
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(517320425)
                Spacer(modifier = Modifier.height(16.dp))
                composer.endReplaceableGroup()
            }
            ConsentItem(
                template = template,
                onAccept = onAccept,
                onReject = onReject
            )
            composer.endReplaceableGroup()
        }
    }
}
