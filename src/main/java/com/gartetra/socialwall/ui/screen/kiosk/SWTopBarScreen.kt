/*
 * Draws the kiosk top bar: a single-line header in the accent colour that scrolls sideways, above
 * a horizontal row of selectable categories. Colours and font come from the UI config read from a
 * composition local. A click on an unselected category goes to onCategoryClicked. Each item's
 * interactions are wired through OnUserAction to call onScroll(true). The caller keeps which
 * category is selected and passes its code back in as selectedCategory.
 */
package com.gartetra.socialwall.ui.screen.kiosk

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.socialwall.data.utils.getMockCategories
import com.gartetra.socialwall.ui.composable.SWSelectionItemScreen
import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition
import com.gartetra.socialwall.ui.model.UICategory
import com.gartetra.socialwall.ui.utils.OnUserAction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember

/**
 * Sub header and category selection
 */
@Composable
public fun SWTopBarScreen(
  modifier: Modifier = Modifier,
  headerText: String,
  selectedCategory: String? = null,
  categories: List<UICategory>,
  onCategoryClicked: (UICategory) -> Unit,
  onScroll: (Boolean) -> Unit = {},
) {
  // Lifts the whole bar, header and category row together, with an 8 dp shadow.
  Surface(shadowElevation = 8.dp) {
    Column(modifier = modifier.fillMaxWidth()) {
      // Read inside the composition, so the colours and font follow whichever config is provided
      // higher in the tree.
      val uiConfig = LocalSocialWallUIConfigComposition.current
      // Header
      Text(
        text = headerText.uppercase(),
        modifier =
          Modifier.fillMaxWidth()
            .background(uiConfig.colorAccent, RectangleShape)
            .basicMarquee()
            .padding(horizontal = 24.dp, vertical = 24.dp),
        color = uiConfig.headerTextColor,
        fontSize = 54.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = uiConfig.fontFamily,
        letterSpacing = (-1.33).sp,
        maxLines = 1,
      )

      // Category Row
      LazyRow(
        modifier =
          Modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
      ) {
        // Items have no keys, so remembered state follows list position; if the categories are
        // reordered, an item's interaction source stays with its slot, not its category.
        items(categories) { category ->
          val clickState = remember { MutableInteractionSource() }
          // OnUserAction gets this item's interaction source, the same one passed to
          // SWSelectionItemScreen below, and its block calls onScroll(true).
          clickState.OnUserAction {
            onScroll(true)
          }
          SWSelectionItemScreen(
            interactionSource = clickState,
            selected = category.code == selectedCategory,
            text = category.name,
            imageUrl = category.imageUrl,
            onClick = {
              if (category.code != selectedCategory) {
                // Clicking the category that is already selected does nothing, so the caller is
                // not asked to reload the same selection.
                onCategoryClicked(category)
              }
            },
          )
        }
      }
    }
  }
}

@Preview
@Composable
fun SWTopBarScreenPreview() {
  val categories = LocalContext.current.getMockCategories()
  // first() throws if the mock list is empty, so the preview needs at least one category;
  // selecting it shows the highlighted state.
  val selectedCategory = categories.first().code

  // onScroll keeps its empty default here.
  SWTopBarScreen(
    headerText = "TRENDING NOW ON SOCIALS • TRENDING NOW ON SOCIALS",
    selectedCategory = selectedCategory,
    categories = categories,
    onCategoryClicked = {},
  )
}
