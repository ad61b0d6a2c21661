/*
 * Builds three composable lambdas once, as fields of a nested object, so every caller reuses the
 * same instances instead of creating a new lambda on each composition. Each is wrapped by
 * composableLambdaInstance under a fixed integer key, with tracked set to false. Two draw a single
 * drawable icon, and the third renders PowerReviewsScreenWithSheets with preview review data and
 * empty callbacks.
 */
package com.pelnevan.customer.ui.tab.products.powerreviews.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.ui.tab.products.powerreviews.data.ReviewDataSource

object ComposableSingletons {
    object PowerReviewsScreenKt {

        /**
         * The runtime identifies this lambda's group by its key, so each key must stay distinct
         * from the others here.
         */
        val `lambda-1` = composableLambdaInstance(
            key = 1779149864,
            tracked = false,
            block = @Composable {
                Icon(painterResource(id = DrawableIds.notification), "")
            }
        )
        /**
         * Same pattern with the upvote drawable, again passing an empty content description.
         */
        val `lambda-2` = composableLambdaInstance(
            key = -2081986273,
            tracked = false,
            block = @Composable {
                Icon(painterResource(id = DrawableIds.upvote), "")
            }
        )
        /**
         * Arguments are positional, so their order must match the parameter list of
         * PowerReviewsScreenWithSheets; the arity of each callback (no, two or three ignored
         * parameters) shows which slot it fills.
         */
        val `lambda-3` = composableLambdaInstance(
            key = -1081660556,
            tracked = false,
            block = @Composable {
                // Screen with mock data and no-op callbacks
                PowerReviewsScreenWithSheets(
                    ReviewDataSource.preview(),
                    MockData.loremIpsum(3),

                    {},

                    { _, _ ->

                    },

                    {

                    },

                    {

                    },

                    { _, _, _ ->

                    },

                    {

                    },

                    {

                    },

                    {

                    }, {

                    }, {

                    }, {

                    }, {

                    }
                )
            }
        )
    }

}
