/*
 * A modal bottom sheet that lets the user pick one star-rating filter from five rows (5 stars down
 * to 1), clear it, and confirm. The public composable owns the sheet state and the pending
 * selection, which starts at initialRating. Content draws the header, the rows and the confirm
 * button, and reports each choice upward through onSelectRating so the single selection state is
 * updated in one place. PowerReviewsFilterItem renders one row. The caller only receives a rating
 * through onContinue when the confirm button is pressed; closing with the X button or by
 * dismissing the sheet hides it and then calls onClose.
 */
package com.gartetra.powerreviews.ui.read.bottomsheet

import androidx.activity.compose.BackHandler
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.powerreviews.StringResIds
import com.gartetra.powerreviews.ui.common.RatingBar
import kotlinx.coroutines.launch

@Keep
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PowerReviewsFiltersBottomSheet(
    initialRating: Int?,
    onClose: () -> Unit,
    onContinue: (Int?) -> Unit,
    textColor: Color = Color.Black,
    btnColors: ButtonColors,
    containerColor: Color = Color.White,
    selectedColor: Color = Color.Black,
    unselectedColor: Color = Color.Black,
    btnText: String
) {
    val coroutineScope = rememberCoroutineScope()

    // skipPartiallyExpanded together with a confirmValueChange that rejects PartiallyExpanded
    // means the sheet can only be fully expanded or hidden, never half-open.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true,
            confirmValueChange = {
                it != SheetValue.PartiallyExpanded
            })

    // remember has no key, so the pending choice is set from initialRating only on first
    // composition; a new initialRating passed later does not overwrite a choice the user has
    // already made.
    var selectedRating by remember { mutableStateOf(initialRating) }

    // Back is intercepted only while the sheet is visible, so once it is hidden back presses reach
    // the host again; this path hides the sheet but does not call onClose.
    BackHandler(enabled = sheetState.isVisible) {
        coroutineScope.launch {
            sheetState.hide()
        }
    }

    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                // hide() suspends until the hide animation ends, so onClose runs only after the
                // sheet is fully off screen.
                sheetState.hide()
                onClose()
            }
        },
        sheetState = sheetState,
        containerColor = containerColor,
        dragHandle = null,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        // Content gets the current rating plus a setter lambda rather than the mutable state
        // itself, so every change goes through selectedRating here.
        Content(
            sheetState = sheetState,
            onClose = onClose,
            textColor = textColor,
            selectedRating = selectedRating,
            selectedColor = selectedColor,
            unselectedColor = unselectedColor,
            btnColors = btnColors,
            onContinue = onContinue,
            onSelectRating = { rating ->
                selectedRating = rating
            },
            btnText = btnText,
            modifier = Modifier.background(containerColor)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    sheetState: SheetState,
    onClose: () -> Unit,
    textColor: Color,
    selectedRating: Int?,
    selectedColor: Color,
    unselectedColor: Color,
    btnColors: ButtonColors,
    onContinue: (Int?) -> Unit,
    onSelectRating: (Int?) -> Unit,
    btnText: String,
    modifier: Modifier
) {
    val coroutineScope = rememberCoroutineScope()

    // The height is capped at 90% of the available height, and the caller's modifier (the
    // container background) is appended after the sizing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .then(modifier)
    ) {
        Row(
            modifier = Modifier.height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = {
                    coroutineScope.launch {
                        sheetState.hide()
                        onClose()
                    }
                },
                content = {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            )
            Text(
                text = stringResource(StringResIds.filtersTitle),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = textColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // Resetting sets the selection to null, meaning no rating filter; every radio button
            // then shows as unselected, and a later confirm passes null to onContinue.
            IconButton(
                onClick = {
                    onSelectRating(null)
                },
                content = {
                    Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
                }
            )
        }
        HorizontalDivider()
        // A fixed list of five rows keyed by index; each row turns its index into a rating itself,
        // so index 0 is the 5-star row.
        LazyColumn {
            items(
                count = 5,
                key = { it }
            ) {
                PowerReviewsFilterItem(
                    index = it,
                    selectedColor = selectedColor,
                    unselectedColor = unselectedColor,
                    textColor = textColor,
                    selectedRating = selectedRating,
                    onSelect = onSelectRating
                )
                HorizontalDivider()
            }
        }
        // The weighted spacer takes up the leftover height and pins the confirm button to the
        // bottom of the sheet.
        Spacer(modifier = Modifier.weight(1f))
        // onContinue is called right away with the current selection, while hide and onClose run
        // later in the launched coroutine, so the caller always sees onContinue before onClose.
        Button(
            onClick = {
                coroutineScope.launch {
                    sheetState.hide()
                    onClose()
                }
                onContinue(selectedRating)
            },
            modifier = Modifier
                .padding(16.dp)
                .height(50.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = btnColors
        ) {
            Text(
                text = btnText,
                style = TextStyle(
                    color = btnColors.contentColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}

@Composable
private fun PowerReviewsFilterItem(
    index: Int,
    selectedColor: Color,
    unselectedColor: Color,
    textColor: Color,
    selectedRating: Int?,
    onSelect: (Int?) -> Unit
) {
    // Rows are listed from 5 stars down to 1
    val itemRating = 5 - index

    // The whole row is clickable as well as the radio button, and both report the same rating.
    Row(
        modifier = Modifier
            .clickable(
                onClick = {
                    onSelect(itemRating)
                }
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows itemRating filled stars, for example index 2 gives rating 3, so three stars are
        // drawn.
        RatingBar(
            rating = itemRating.toFloat(),
            starSize = 24.dp,
            filledColor = selectedColor,
            emptyColor = unselectedColor
        )
        // The format string from resources gets the row's rating as its single argument;
        // String.format uses the default locale.
        Text(
            text = String.format(stringResource(StringResIds.ratingFilterFormat), itemRating),
            modifier = Modifier.padding(start = 16.dp),
            style = TextStyle(textColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        )
        Spacer(modifier = Modifier.weight(1f))
        RadioButton(
            selected = selectedRating != null && selectedRating == itemRating,
            onClick = {
                onSelect(itemRating)
            },
            colors = RadioButtonDefaults.colors(
                selectedColor = selectedColor
            )
        )
    }
}
