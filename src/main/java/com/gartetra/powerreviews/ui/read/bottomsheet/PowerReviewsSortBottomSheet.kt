/*
 * Shows a modal bottom sheet where the user picks a review sort order and then confirms it. The
 * public composable owns the sheet state and the pending choice, which starts at selectedSortType.
 * The private content draws a header, one radio row per SortType and a continue button. Every pick
 * goes back up through onSortSelected, so the outer state changes and the rows recompose. Continue
 * passes the pending choice to onContinue, then hides the sheet and calls onClose.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Divider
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.powerreviews.R
import com.gartetra.powerreviews.network.model.paging.SortType
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Keep
fun PowerReviewsSortBottomSheet(
    selectedSortType : SortType,
    onClose: () -> Unit,
    onContinue: (sortType : SortType) -> Unit,
    titleColor: Color = Color.Black,
    btnColors:ButtonColors,
    backgroundColor: Color = Color.White,
    btnText: String,
    radioColor : Color = Color.Black,
    sortType: SortType = SortType.MOST_HELPFUL
) {
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set and this confirmValueChange lambda refusing
    // PartiallyExpanded, the sheet only moves between its expanded and hidden states.
    val sheetState  = rememberModalBottomSheetState(skipPartiallyExpanded = true) { it != SheetValue.PartiallyExpanded }
    // Back presses are only caught while the sheet is visible. Once it is hidden, they fall
    // through to whatever handles back next. This handler hides the sheet but does not call
    // onClose itself.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch {
            sheetState.hide()
        }
    }
    // remember has no key, so if the caller later passes a different selectedSortType, the pending
    // choice is not reset while this composable stays in composition.
    var selectedSort by remember { mutableStateOf(selectedSortType) }
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                sheetState.hide()
                // onClose runs in the same coroutine after hide() suspends, so the caller is told
                // only once the hide animation has finished.
                onClose()
            }
        },
        sheetState = sheetState,
        containerColor = backgroundColor,
        contentWindowInsets = { WindowInsets.navigationBars }
    ) {
        // The content never changes the selection directly. It calls onSortSelected, which writes
        // selectedSort here and feeds the new value back in as selectedSortType.
        SortBottomSheetContent(
            sheetState = sheetState,
            onClose = onClose,
            titleColor = titleColor,
            selectedSortType = selectedSort,
            sortType = sortType,
            radioColor = radioColor,
            buttonColors =  btnColors,
            onContinue =  onContinue,
            onSortSelected = {selectedSort = it},
            buttonText = btnText,
            modifier = Modifier.background(backgroundColor)
        )
    }
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SortBottomSheetContent(
    sheetState: SheetState,
    onClose: () -> Unit,
    titleColor: Color,
    selectedSortType: SortType,
    sortType : SortType,
    radioColor: Color,
    buttonColors: ButtonColors,
    onContinue: (sortType : SortType) -> Unit,
    onSortSelected: (sortType : SortType) -> Unit,
    buttonText: String,
    modifier : Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // The map is rebuilt on each recomposition from string resources. A SortType with no entry
    // here would show an empty label in its row.
    val sortTypeTexts = mapOf(
        SortType.LOWEST_RATING to stringResource(id = R.string.sort_lowest_rating),
        SortType.HIGHEST_RATING to stringResource(id = R.string.sort_highest_rating),
        SortType.MOST_HELPFUL to stringResource(id = R.string.sort_most_helpful),
        SortType.OLDEST to stringResource(id = R.string.sort_oldest),
        SortType.NEWEST to stringResource(id = R.string.sort_newest),
        SortType.MEDIA_SORT to stringResource(id = R.string.sort_media)
    )
    // Sizing is applied before the caller's modifier, so the background from
    // PowerReviewsSortBottomSheet fills the whole area. That area is the full width and 90% of the
    // available height.
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.9f).then(modifier)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.height(56.dp),
        ) {
            IconButton(onClick = {
                coroutineScope.launch {
                    sheetState.hide()
                    onClose()
                }
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.close),
                    contentDescription = null
                )
            }
            // weight(1f) gives the title all the width left between the two icons. The end padding
            // then narrows its text area, which moves the centred text to the left.
            Text(
                text = stringResource(id = R.string.sort_title),
                style = TextStyle(color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold),
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
                    .padding(end = 40.dp)
            )
            // This icon sets the pending choice to the sortType argument, which is MOST_HELPFUL by
            // default. It does not call onContinue and does not close the sheet.
            IconButton(onClick = {
                onSortSelected(sortType)
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.confirm_picks),
                    contentDescription = null, modifier = Modifier.padding(16.dp)
                )
            }
        }
        Divider()
        // One row per enum constant, in declaration order, each followed by a divider.
        SortType.values().forEach { sort ->
            PowerReviewsSortItem(
                sortTypeTexts = sortTypeTexts,
                sortType = sort,
                textColor = titleColor,
                selectedSortType = selectedSortType,
                radioColor = radioColor, onSortSelected
            )
            Divider()
        }
        // The weighted spacer takes up the leftover height, which keeps the button at the bottom
        // of the column.
        Spacer(modifier = Modifier.weight(1f))

        // onContinue is called straight away with the current pending choice. The launched
        // coroutine runs hide() and then onClose only after that, so onContinue always comes
        // before onClose.
        Button(
            onClick = {
                coroutineScope.launch {
                    sheetState.hide()
                    onClose()
                }
                onContinue(selectedSortType)
            },
            modifier = Modifier.padding(16.dp).fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(8.dp),
            colors = buttonColors
        ) {
            Text(text =buttonText, style = TextStyle(color = buttonColors.contentColor, fontSize = 17.sp, fontWeight = FontWeight.Medium))
        }
    }
}
/**
 * The whole row and its radio button both report the same sortType. A row shows as selected when
 * its type equals selectedSortType, so exactly one radio is on at a time.
 */
@Composable
private fun PowerReviewsSortItem(sortTypeTexts : Map<SortType, String> , sortType: SortType, textColor : Color, selectedSortType : SortType, radioColor : Color, onSortSelected: (sortType: SortType) -> Unit){
     Row(modifier = Modifier.clickable {
        onSortSelected(sortType)
    }.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = sortTypeTexts[sortType] ?: "",
            color = textColor
        )
        Spacer(modifier = Modifier.weight(1f))
        RadioButton(selected = selectedSortType == sortType, onClick = {onSortSelected(sortType)},
            colors = RadioButtonDefaults.colors(selectedColor = radioColor))
    }
}
