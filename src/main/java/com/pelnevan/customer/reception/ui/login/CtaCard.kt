/*
 * Draws a call-to-action card: an elevated card with a two-color vertical gradient behind a
 * centered column. The column holds a bold title, a message and a full-width button. Text is white
 * through the card's content color, and tapping the button runs the caller's action.
 */
package com.pelnevan.customer.reception.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.theme.cardShape
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.utils.parseColor

/**
 * The caller's modifier goes on the card and gets wrapContentHeight, so the card is as tall as its
 * content. Action is passed straight to the button as its click handler.
 */
@Composable
fun CtaCard(
    title: String,
    message: String,
    actionTitle: String,
    modifier: Modifier = Modifier,
    action: () -> Unit
) {
    // White becomes the default content color for the Text children below, which set no color of
    // their own, so the title and message render white on the gradient.
    val cardColors = CardDefaults.elevatedCardColors(
        contentColor = Color.White
    )

    ElevatedCard(
        shape = cardShape,
        colors = cardColors,
        modifier = modifier.wrapContentHeight()
    ) {
        // The gradient is painted on the Box behind the column, inside the card's shape, running
        // from the first parsed color at the top to the second at the bottom.
        Box(
            modifier = Modifier.background(
                Brush.verticalGradient(
                    listOf(
                        parseColor("#E00034"),
                        parseColor("#7FE00034")
                    )
                )
            )
        ) {
            // The column has 8 dp of padding on every side and 16 dp between children. With the
            // title's own 8 dp top padding, the title sits 16 dp below the top edge. The button's
            // 8 dp top padding puts it 24 dp below the message.
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 8.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    ),
                )

                Text(
                    text = message,
                    textAlign = TextAlign.Center
                )

                // The button's colors are inverted against the card: a white container with the
                // theme's primary color for its content, passed positionally as container color
                // and then content color.
                LargeCtaButton(
                    actionTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    colors = ButtonDefaults.buttonColors(
                        Color.White,
                        MaterialTheme.colorScheme.primary
                    ),
                    onClick = action
                )
            }
        }
    }
}
