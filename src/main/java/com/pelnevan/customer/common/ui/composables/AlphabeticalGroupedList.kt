/*
 * Shows a scrolling list of strings split into letter groups, each led by a header row, with a
 * narrow column of "#" and A–Z beside it that jumps the list to a group. AlphabeticalGroupedList
 * creates one LazyListState and hands it to both the list content and the BoxScope seeker, so a
 * seeker tap scrolls the same list. The plain seeker works out off the main thread which letters
 * have values and enables only those. Seeker scroll positions depend on the list holding exactly
 * one header followed by that group's values, in map iteration order, so the two builders must
 * stay in step.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.theme.disabled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also used as end padding on each value row, so rows do not run under the seeker drawn on top of
 * them.
 */
private val seekerWidth = 24.dp
/**
 * All 27 entries are always drawn; whether a letter has values only decides if it is clickable.
 */
private val alphabetLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".map { it.toString() }

@Composable
fun AlphabeticalGroupedList(
    groupedValues: Map<String, List<String>>,
    initialLetterProvider: (String) -> String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    itemContent: @Composable (String) -> Unit
) {
    // Children stack in order, so the seeker and the progress bar draw over the list.
    Box(modifier) {
        val listState = rememberLazyListState()

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 16.dp)
        ) {
            fillAlphabeticalGroupedList(groupedValues, itemContent)
        }

        AlphabeticalSeeker(
            groupedValues = groupedValues,
            initialLetterProvider = initialLetterProvider,
            lazyListState = listState
        )

        if (isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
    }
}

fun LazyListScope.fillAlphabeticalGroupedList(
    groupedValues: Map<String, List<String>>,
    itemContent: @Composable (String) -> Unit
) {
    // Items are emitted in the map's iteration order, and the seeker's index arithmetic assumes
    // that same order.
    groupedValues.forEach { (letter, values) ->
        item(key = letter) {
            HorizontalDivider()
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.05f))
                    .height(32.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    text = letter,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal),
                )
            }
            HorizontalDivider()
        }
        // Value rows take their positions directly after their group's single header item.
        itemsIndexed(values) { index, item ->
            Column(Modifier.padding(end = seekerWidth)) {
                // The first row of a group gets no divider because the header already ends with
                // one.
                if (index > 0) {
                    HorizontalDivider(
                        Modifier.padding(start = 16.dp),
                    )
                }
                itemContent(item)
            }
        }
    }

    // These closing items come after every group, so they never shift the indices the seeker
    // scrolls to.
    if (groupedValues.isNotEmpty()) {
        item("_divider") { HorizontalDivider() }
        item("_spacer") { Spacer(modifier = Modifier.height(16.dp)) }
    }
}

@Composable
fun BoxScope.AlphabeticalSeeker(
    modifier: Modifier = Modifier,
    groupedValues: Map<String, List<String>>,
    initialLetterProvider: (String) -> String,
    lazyListState: LazyListState
) {
    val coroutineScope = rememberCoroutineScope()
    // The flattened list is rebuilt only when a different map is passed in.
    val allValues = remember(groupedValues) { groupedValues.values.flatten() }
    // Each value is turned into its initial through initialLetterProvider. A tap searches the
    // flattened values, and an index of -1 means no match, so nothing scrolls.
    AlphabeticalSeeker(
        modifier = modifier
            .align(Alignment.CenterEnd)
            .padding(vertical = 8.dp),
        stringListProvider = { allValues.map { initialLetterProvider(it) } },
        onLetterClick = {
            coroutineScope.launch(block = {
                val index = findFirstIndexStartingWithLetter(
                    list = allValues,
                    groupedValues = groupedValues,
                    initialLetterProvider = initialLetterProvider,
                    letter = it
                )
                if (index > -1) lazyListState.scrollToItem(index = index)
            })
        }
    )
}

@Composable
fun AlphabeticalSeeker(
    modifier: Modifier = Modifier,
    stringListProvider: () -> List<String>,
    onLetterClick: (String) -> Unit
) {
    // Starts empty, so every letter shows as disabled until the effect below finishes.
    var letters by remember { mutableStateOf(emptyList<String>()) }

    LaunchedEffect(stringListProvider) {
        // Initials before "A" are collected under "#"
        letters = withContext(Dispatchers.Default) {
            // For example, "bob" becomes "B", and "1st" becomes "1", which sorts before "A" and so
            // becomes "#". Other initials that are not A–Z are kept as they are and match no
            // seeker entry.
            stringListProvider()
                .map { it.first().toString().uppercase() }
                .map { if (it < "A") "#" else it }
                .distinct()
                .sorted()
        }
    }

    LazyColumn(modifier = modifier.width(seekerWidth), horizontalAlignment = Alignment.CenterHorizontally) {
        items(alphabetLetters, key = { it }) {
            // Inactive letters cannot be clicked and are drawn with the disabled modifier.
            val isActive = letters.contains(it)
            Box(
                modifier = Modifier
                    .size(seekerWidth, 16.dp)
                    .clickable(enabled = isActive) { onLetterClick(it) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = it,
                    modifier = if (isActive) Modifier else Modifier.disabled(),
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
            }
        }
    }
}

/**
 * Returns the list position of the header for the group holding the first matching value. Say keys
 * are [A, B] and A has 2 values: for "B", offset is 1 and the first B value is flat index 2,
 * giving 3, which is B's header (A header 0, two A rows 1–2).
 */
private suspend fun findFirstIndexStartingWithLetter(
    list: List<String>,
    groupedValues: Map<String, List<String>>,
    initialLetterProvider: (String) -> String,
    letter: String
) = withContext(Dispatchers.Default) {
    // Each group before this letter adds one header item to the list
    val offset = groupedValues.keys.indexOf(letter)
    // "#" matches initials below "A". Any other letter matches as a case-insensitive prefix.
    val index = list.indexOfFirst {
        if (letter == "#") initialLetterProvider(it).uppercase().let { firstLetter -> firstLetter < "A" } else
            initialLetterProvider(it).uppercase().startsWith(letter, ignoreCase = true)
    }
    // -1 passes through unchanged so the caller can skip scrolling.
    if (index > -1) index + offset else index
}
