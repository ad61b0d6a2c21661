/*
 * Shows the order-completed screen of the swipe-to-buy flow, built from the view model's state.
 * SwipeToBuyOrderCompletedScreen collects the state flow and passes it, with a continue handler,
 * to Content. Content lets AsyncUI render the column from uiState.data. The order code from
 * uiState.order and the user's uid from the loaded data fill the texts. Both the continue button
 * and AsyncUI's dismiss request dispatch SwipeToBuyAction.Refresh to the view model.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.LargeCtaButton
import com.pelnevan.customer.common.ui.composables.async.AsyncUI
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyAction
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyState
import com.pelnevan.customer.ui.tab.products.swipetobuy.data.SwipeToBuyViewModel

@Composable
fun SwipeToBuyOrderCompletedScreen(viewModel: SwipeToBuyViewModel) {
    // collectAsState recomposes this screen each time the view model emits a new state.
    val uiState by viewModel.state.collectAsState()
    // Remembered per view model, so the same lambda is reused on every recomposition while the
    // view model stays the same.
    val onContinueClicked: () -> Unit = remember(viewModel) {
        {
            viewModel.dispatch(SwipeToBuyAction.Refresh)
        }
    }
    Content(
        uiState = uiState,
        onContinueClicked = onContinueClicked
    )
}

/**
 * Whatever AsyncUI invokes as its dismiss request runs the same handler as the continue button, so
 * both paths dispatch Refresh. The content lambda's it is the loaded data, from which the uid is
 * read below.
 */
@Composable
private fun Content(
    uiState: SwipeToBuyState,
    onContinueClicked: () -> Unit
) = AsyncUI(
    data = uiState.data,
    onDismissRequest = onContinueClicked
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.primary)
            .padding(start = 16.dp, end = 16.dp, bottom = 37.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // While the order holds no value, valueOrNull gives null and orEmpty turns the code into
        // an empty string, so only the prefix and suffix show.
        Text(
            text = getOrderNumber(orderNumber = uiState.order.valueOrNull()?.code.orEmpty()),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Normal,
            fontSize = 17.sp
        )

        // The two weighted spacers and the image split the height left over after the unweighted
        // children into three equal shares. The image is also capped at 168dp in both directions,
        // so it never grows past that however large its share becomes.
        Spacer(modifier = Modifier.weight(1f))

        Image(
            modifier = Modifier.sizeIn(maxWidth = 168.dp, maxHeight = 168.dp).weight(1f),
            painter = painterResource(id = DrawableIds.ORDER_COMPLETE_IMAGE),
            contentDescription = null
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(id = ResourceIds.uidTitle),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )

        // A null uid shows as an empty line instead of failing.
        Text(
            text = it.user.uid ?: "",
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Normal,
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )

        // A fixed gap between the uid and the button; the column's 37dp bottom padding keeps the
        // button off the lower edge.
        Spacer(modifier = Modifier.height(35.dp))

        LargeCtaButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = ResourceIds.continueButtonText),
            onClick = onContinueClicked
        )
    }
}

/**
 * Composable because it reads string resources and a theme colour. It builds two lines: the prefix
 * followed by the order number in inversePrimary, then the suffix. For code "A12" the first line
 * is prefix plus a coloured "A12" and the second is the suffix alone.
 */
@Composable
private fun getOrderNumber(orderNumber: String): AnnotatedString =
    buildAnnotatedString {
        append(stringResource(id = ResourceIds.orderNumberPrefix))
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.inversePrimary
            )
        ) {
            append(orderNumber)
        }
        append("\n")
        append(stringResource(id = ResourceIds.orderNumberSuffix))
    }
