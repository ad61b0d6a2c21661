/*
 * Holds the engraving sheet's reusable composable lambdas: its icon, the header drawn above the
 * form fields, and two preview lambdas. previewContent wraps previewSheet in SheetPreview, which
 * renders EngravingSheet with mock state from the current LocalContext and no-op callbacks.
 */
package com.pelnevan.customer.ui.tab.products.engraving.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.preview.SheetPreview
import com.pelnevan.customer.ui.tab.products.engraving.data.EngravingUIState

internal object `ComposableSingletons$EngravingSheetKt` {

    /**
     * contentDescription is null, so accessibility services treat the icon as decorative.
     */
    val sheetIcon: @Composable () -> Unit = {
        Icon(
            imageVector = androidx.compose.material.icons.rounded.e.a(Icons.Rounded),
            contentDescription = null,
        )
    }

    // Divider followed by the section title shown above the engraving fields.
    val fieldsHeaderItem: @Composable LazyItemScope.() -> Unit = {
        androidx.compose.material3.DividerKt.b()

        Text(
            text = stringResource(ResourceIds.engravingSectionTitle),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 8.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.e(),
            lineHeight = 16.sp,
        )
    }

    /**
     * Every callback is an empty lambda, so close, form actions and error dismissal are ignored in
     * the preview.
     */
    val previewSheet: @Composable () -> Unit = {
        EngravingSheet(
            uiState = EngravingUIState.preview(LocalContext.current),
            onClose = { },
            doFormAction = { },
            onDismissErrors = { },
        )
    }

    /**
     * previewSheet is read only when this lambda runs, so the order of the two properties does not
     * matter.
     */
    val previewContent: @Composable () -> Unit = {
        SheetPreview(previewSheet)
    }
}
