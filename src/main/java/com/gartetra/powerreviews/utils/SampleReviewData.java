/*
 * Builds one fixed set of placeholder review data in the static initializer and exposes it as a
 * shared PagingResult through getSampleReview(). The initializer creates a review with its details
 * and badges, then a rollup with three properties, two rating lists and two faceoffs, and wraps
 * the review and rollup together. Every field is set once, when the class loads.
 */
package com.gartetra.powerreviews.utils;

import com.gartetra.powerreviews.PagingResult;
import com.gartetra.powerreviews.network.model.product.review.ProductReview;
import com.gartetra.powerreviews.network.model.product.review.ProductReviewBadges;
import com.gartetra.powerreviews.network.model.product.review.ProductReviewDetails;
import com.gartetra.powerreviews.network.model.product.review.ProductReviewProperty;
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollup;
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollupFaceoff;
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollupProperty;
import com.gartetra.powerreviews.network.model.product.rollup.ProductRollupPropertyValue;
import com.gartetra.powerreviews.network.model.product.rollup.RollupDisplayType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SampleReviewData {

    public static final SampleReviewData INSTANCE;

    public static final PagingResult sampleReview;

    public static final int stable;

    static {

        SampleReviewData sampleReviewData = new SampleReviewData();
        INSTANCE = sampleReviewData;
        List properties = CollectionsKt.listOf("Test");
        ProductReviewProperty productReviewProperty = new ProductReviewProperty("Test", "Test", "Test", properties);
        List reviewProperties = CollectionsKt.listOf(productReviewProperty);
        Long likes = 1L;
        Long dislikes = 1L;
        Long contextDataValidityScore = 1L;
        Integer trackingState = 1;
        // The constructor takes 26 positional arguments, many of them Strings, so a swapped pair
        // still compiles. likes and its Long.valueOf copy fill slots 11 and 17, both with the
        // value 1, and trackingState fills slots 24 and 25.
        ProductReviewDetails reviewDetails = new ProductReviewDetails("Test Comments", "Test Headline", "Test Brand Url", "Test Logo Uri", "Test Brand Name", "Test Nickname", reviewProperties, "Test", "Test Product Name", "Test", likes, "Test Brand Resp", contextDataValidityScore, "Test Source", "Test DC", "Test Location", Long.valueOf(likes.longValue()), dislikes, "Test Bottomline", "Test Page Id", "Test Product Variant", "Test", "Test", trackingState, trackingState, "");
        // Only slot 5 (the details) and slot 6 (the badges, all three flags true) are set; the
        // other six of the eight slots are null.
        ProductReview productReview = new ProductReview(null,null,null,null,reviewDetails,new ProductReviewBadges(
                true,true,true),null,null);
        List reviewPropertyValues = CollectionsKt.emptyList();
        String type = RollupDisplayType.STANDARD.getValue();
        List reviewPropertyCounts = CollectionsKt.emptyList();
        String displayType = RollupDisplayType.STANDARD.getValue();
        // Three STANDARD properties, each passing 4.0f: a plain "Test" one with empty lists, one
        // keyed "fragrancepros" and one keyed "fragrancecons", each of the last two holding a
        // single value counted 5.
        List<ProductRollupProperty> rollupProperties = CollectionsKt.listOf(new ProductRollupProperty(type,"Test","Test",
                displayType,reviewPropertyValues,4.0f,reviewPropertyCounts),new ProductRollupProperty(RollupDisplayType.STANDARD
                .getValue(),"fragrancepros","Test Pro Label",RollupDisplayType.STANDARD.getValue(),CollectionsKt.listOf(new ProductRollupPropertyValue("Test Pro",
                5)),4.0f,CollectionsKt.emptyList()),new ProductRollupProperty(RollupDisplayType.STANDARD.getValue(),"fragrancecons","Test Con Label",
                RollupDisplayType.STANDARD.getValue(),CollectionsKt.listOf(new ProductRollupPropertyValue("Test Con",5)),4.0f,CollectionsKt.emptyList()));
        // ratings starts with 500 where histogramRatingValues starts with 5; the other four
        // entries, 4, 3, 2 and 1, match.
        List ratings = CollectionsKt.listOf(500, 4, 3, 2, 1);
        Integer size = 5;


        Integer integer2 = 4;
        Integer integer3 = 3;
        Integer integer4 = 2;
        Integer integer5 = 1;
        List histogramRatingValues = CollectionsKt.listOf(size, integer2, integer3, integer4, integer5);
        List histogramContextDataValues = CollectionsKt.emptyList();
        // The two faceoffs differ only in their float, 5.0f here and 1.0f in the second, and they
        // are passed to ProductRollup in that order.
        ProductRollupFaceoff productRollupFaceoff = new ProductRollupFaceoff("Test", "Test", 5.0f, 1L);
        ProductRollupFaceoff productRollupFaceoff2 = new ProductRollupFaceoff("Test", "Test", 1.0f, 1L);

        ProductRollup productRollup = new ProductRollup(rollupProperties, ratings, histogramRatingValues,5, 1, 3.4f, 0.8f, histogramContextDataValues, productRollupFaceoff, productRollupFaceoff2, 1, 1, 1, 1, 1);

        // The review and the rollup fill the last two of the four slots; the first two stay null.
        PagingResult pagingResult = new PagingResult(null,null,productReview,productRollup);
        sampleReview = pagingResult;
        stable = 8;
    }

    /**
     * Returns the one object built at class load on every call; nothing rebuilds it.
     */
    public final PagingResult getSampleReview() {
        return sampleReview;
    }
}
