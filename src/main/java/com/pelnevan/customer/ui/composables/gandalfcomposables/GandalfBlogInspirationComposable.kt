/*
 * Renders a blog inspiration block as a centred column: a title, a subtitle, a horizontal pager of
 * article tiles, an optional page indicator and a call-to-action button. Each tile shows an
 * article thumbnail, the article text stripped of HTML and upper-cased next to an icon, and an
 * HTML-stripped excerpt. Taps reach the caller only through onClick, as LinkInteraction values
 * built here. The pager, its indicator and the tile lookups all read the same gandalfTiles list.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.gartetra.aswgandalf.model.GandalfBlogInspirationComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.ui.composables.SmallCtaButton
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GandalfBlogInspirationComposable(
    item: GandalfBlogInspirationComponent,
    modifier: Modifier = Modifier,
    onClick: (LinkInteraction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The component title is used when present, and the localized default title otherwise;
        // both are upper-cased.
        Text(
            text = item.title?.uppercase() ?: stringResource(R.string.blog_inspiration_title).uppercase(),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = primaryFont,
                fontWeight = FontWeight.Normal,
                fontSize = 27.sp
            )
        )
        // The subtitle always comes from resources, unlike the title.
        Text(
            text = stringResource(R.string.blog_inspiration_subtitle),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 21.sp,
            fontFamily = secondaryFont,
            textAlign = TextAlign.Center
        )

        // Null tiles become an empty list, so the pager gets zero pages and the indicator stays
        // hidden.
        val gandalfTiles = item.gandalfTiles ?: emptyList()
        // The page count is read from gandalfTiles, the same list the page content indexes with
        // page below.
        val pagerState = rememberPagerState (pageCount = { gandalfTiles.size })
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .sizeIn(minHeight = 294.dp)
        ) { page ->
            val component = gandalfTiles[page]
            // The url is read once here to decide whether the tile accepts taps.
            val url = component.article?.url
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .border(width = Dp.Hairline, color = DividerDefaults.color)
                    .sizeIn(minHeight = 294.dp)
                    .clickable(enabled = when {
                        // Null, empty or whitespace-only urls disable the click, so tiles without
                        // a usable link ignore taps. An enabled tile reports its page as index,
                        // its own title and its article url.
                        url.isNullOrBlank() -> false
                        else -> true
                    }, onClick = {onClick.invoke(
                        LinkInteraction(
                            parent = item,
                            child = component,
                            index = page,
                            title = component.title,
                            url = component.article?.url ?: ""
                        )
                    ) }
                    )
            ) {
                // The thumbnail url is null when the tile has no article or no image urls. The
                // image is cropped to fill a 104 dp square, because size fixes the width before
                // fillMaxWidth applies.
                RemoteImage(
                    imageUrl = component.article?.imageUrls?.thumbnail,
                    modifier = Modifier
                        .size(104.dp)
                        .fillMaxWidth(),
                    imageOptions = ImageOptions(
                        contentScale = ContentScale.Crop
                    )
                )
                // The row and the excerpt below share the same 16 dp start, top and end padding,
                // so their text lines up.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Keyed on the raw article text, so HTML parsing reruns only when that text
                    // changes. The text is upper-cased after parsing, and null text shows as
                    // empty.
                    val text = remember(component.article?.text) {
                        HtmlCompat.fromHtml(
                            component.article?.text
                            ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString().uppercase()
                    }
                    // weight(1f) gives the text the width the icon leaves, so long text wraps
                    // instead of pushing the icon out of the row.
                    Text(
                        text = text,
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            fontFamily = primaryFont,
                            fontWeight = FontWeight.Normal,
                            fontSize = 21.sp
                        )
                    )
                    Image(painter = painterResource(R.drawable.article_title_icon), contentDescription = "")
                }
                // The excerpt is parsed with the same keying as the article text above, but it
                // keeps its original case.
                val excerpt = remember(component.article?.excerpt) {
                    HtmlCompat.fromHtml(
                        component.article?.excerpt
                        ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                }
                Text(
                    text = excerpt,
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    fontSize = 15.sp
                )
            }
        }
        // The indicator appears only with two or more tiles. With one tile or none, no dots are
        // drawn.
        if (gandalfTiles.size > 1) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .padding(top = 16.dp),
                pageCount = gandalfTiles.size
            )
        }
        // The button ignores the pager position. It always reports url "/blog" with no child tile,
        // no title and index 0.
        SmallCtaButton(
            text = stringResource(R.string.blog_inspiration_cta).uppercase(),
            modifier = Modifier
                .padding(start = 8.dp, top = 22.dp, end = 8.dp)
                .fillMaxWidth(),
            onClick = { onClick.invoke(
                    LinkInteraction(
                        parent = item,
                        child = null,
                        index = 0,
                        title = null,
                        url = "/blog"
                    )
                ) }
        )
    }
}
