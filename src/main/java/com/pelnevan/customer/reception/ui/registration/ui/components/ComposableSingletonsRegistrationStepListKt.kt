/*
 * Holds Compose lambdas as mutable JVM fields on a singleton object. One draws the registration
 * steps header inside a lazy list item. The other two render RegistrationStepList from a form that
 * RegistrationFormMapper builds out of RegistrationFormUIState.EMPTY, differing only in the
 * Boolean they pass. Both pass a no-op callback, so interacting with either preview does nothing.
 */
package com.pelnevan.customer.reception.ui.registration.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.reception.ui.registration.data.RegistrationFormMapper
import com.pelnevan.customer.reception.ui.registration.data.RegistrationFormUIState

object ComposableSingletonsRegistrationStepListKt {
    /**
     * The padding is applied before drawWithContent, so size here is the text box without the 8
     * dp. The rectangle starts 16 above and left of it and grows by 32 and 40. For a 200 by 17
     * box, it spans x from -16 to 216 and y from -16 to 41. The offsets use dp numbers directly as
     * pixel floats.
     */
    @JvmField
    var registrationStepsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.registrationStepsHeader),
            modifier = Modifier
                .padding(bottom = 8.dp)
                .drawWithContent {
                    // Background rectangle that reaches past the text bounds
                    drawRect(
                        color = Color(0xFFDCF0FD),
                        topLeft = Offset(-16.dp.value, -16.dp.value),
                        size = Size(size.width + 32.dp.value, size.height + 40.dp.value)
                    )
                    // Content is drawn after the rectangle, which keeps the text on top of the
                    // fill.
                    drawContent()
                },
            color = Color(0xFF4C6D8D),
            fontSize = 14.sp,
            fontWeight = FontWeight.Companion.e(),
            textAlign = TextAlign.Companion.a(),
            lineHeight = 17.sp
        )
    }

    /**
     * Passes false as the second argument; the field below differs only by passing true.
     */
    @JvmField
    var registrationStepListCollapsedPreview: @Composable () -> Unit = {
        RegistrationStepList(
            RegistrationFormMapper.buildRegistrationForm(RegistrationFormUIState.EMPTY),
            false,
            {}
        )
    }

    @JvmField
    var registrationStepListExpandedPreview: @Composable () -> Unit = {
        RegistrationStepList(
            RegistrationFormMapper.buildRegistrationForm(RegistrationFormUIState.EMPTY),
            true,
            {}
        )
    }
}
