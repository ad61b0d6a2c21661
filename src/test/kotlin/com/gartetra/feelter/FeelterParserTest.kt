/*
 * Checks the parser exposed by FeelterRepository directly, with no request made. A reviews body
 * becomes the result model, and a body that is not a result raises JsonSyntaxException.
 */
package com.gartetra.feelter

import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FeelterParserTest {

    /**
     * Only the parser is used, so the base URL is never called here.
     */
    private val parser = FeelterRepository("http://api.shop.test/feelter/").parser

    @Test
    fun reviewsKeyedByIdBecomeTheWallsReviewsAndTheDistributionGivesTheCount() = runBlocking {
        val result = parser.parse(
            """{"Sentiment":0.75,"SentimentDistribution":[1,0,4],"Data":{
              "r1":{"SourceID":15,"SourcePage":"https://video.example/r1","Title":"Lovely","Posted":"2024-05-01 10:00:00+00:00",
                    "Text":"Smells great","Author":{"Name":"Ann","Avatar":{"Origin":"https://img.example/a.jpg","Type":1,"Cache":"c/a.jpg"}},
                    "Media":[{"Origin":"https://img.example/m.jpg","Type":1,"Cache":"c/m.jpg"}]},
              "r2":null}}"""
        )

        // The count is the sum of SentimentDistribution, 1 + 0 + 4 = 5, not the number of entries
        // in Data.
        assertEquals(5, result.reviewsCount)
        // Data holds two entries. The null "r2" is dropped, which leaves one review.
        assertEquals(1, result.feelterReviewWithLogoList.size)
        val review = result.feelterReviewWithLogoList.single().feelterReview
        assertEquals("Smells great", review.text)
        assertEquals("Ann", review.displayName)
        assertEquals(15, review.sourceType)
        assertEquals("2024-05-01 10:00:00+00:00", review.date)
        // SourcePage becomes the first url, Title the summary text, and the author's avatar the
        // summary image.
        assertEquals("https://video.example/r1", review.url?.first())
        assertEquals("Lovely", review.summary?.text)
        assertEquals("c/a.jpg", review.summary?.image?.cache)
        assertEquals("c/m.jpg", review.media.single().cache)
        // Parsing alone sets no logo URL.
        assertNull(result.feelterReviewWithLogoList.single().logoUrl)
    }

    @Test(expected = JsonSyntaxException::class)
    fun aBodyThatIsNoResultIsAParseError() {
        parser.parse("""{"Error":"Unauthorized"""")
    }
}
