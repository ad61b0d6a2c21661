package com.gartetra.powerreviews;

/**
 * The library's resources. This build keeps them in the app's resource table (com.pelnevan.customer.R),
 * under a pr_ prefix where the name alone could clash with the app's own.
 */
public final class R {
    public static final class string {
        public static final int faceoff_negative = com.pelnevan.customer.R.string.pr_faceoff_negative;
        public static final int faceoff_positive = com.pelnevan.customer.R.string.pr_faceoff_positive;
        public static final int flag_button = com.pelnevan.customer.R.string.pr_flag_button;
        public static final int pr_comment = com.pelnevan.customer.R.string.pr_comment;
        public static final int pr_copyrighted = com.pelnevan.customer.R.string.pr_copyrighted;
        public static final int pr_customer_photos = com.pelnevan.customer.R.string.pr_customer_photos;
        public static final int pr_description = com.pelnevan.customer.R.string.pr_description;
        public static final int pr_duplicate = com.pelnevan.customer.R.string.pr_duplicate;
        public static final int pr_email = com.pelnevan.customer.R.string.pr_email;
        public static final int pr_email_hint = com.pelnevan.customer.R.string.pr_email_hint;
        public static final int pr_not_a_review = com.pelnevan.customer.R.string.pr_not_a_review;
        public static final int pr_other = com.pelnevan.customer.R.string.pr_other;
        public static final int pr_profane = com.pelnevan.customer.R.string.pr_profane;
        public static final int pr_reason = com.pelnevan.customer.R.string.pr_reason;
        public static final int pr_spam = com.pelnevan.customer.R.string.pr_spam;
        public static final int pr_submit = com.pelnevan.customer.R.string.pr_submit;
        public static final int pr_wrong_product = com.pelnevan.customer.R.string.pr_wrong_product;
        public static final int rating_distribution = com.pelnevan.customer.R.string.pr_rating_distribution;
        public static final int read_all_reviews = com.pelnevan.customer.R.string.pr_read_all_reviews;
        public static final int read_reviews = com.pelnevan.customer.R.string.pr_read_reviews;
        public static final int recommended = com.pelnevan.customer.R.string.pr_recommended;
        public static final int recommends = com.pelnevan.customer.R.string.pr_recommends;
        public static final int review_click_stars = com.pelnevan.customer.R.string.pr_review_click_stars;
        public static final int reviewed_by = com.pelnevan.customer.R.string.pr_reviewed_by;
        public static final int reviews = com.pelnevan.customer.R.string.pr_reviews;
        public static final int reviews_title = com.pelnevan.customer.R.string.pr_reviews_title;
        public static final int sdk_title_criteria_review = com.pelnevan.customer.R.string.pr_sdk_title_criteria_review;
        public static final int sdk_title_latest_reviews = com.pelnevan.customer.R.string.pr_sdk_title_latest_reviews;
        public static final int sort_highest_rating = com.pelnevan.customer.R.string.pr_sort_highest_rating;
        public static final int sort_lowest_rating = com.pelnevan.customer.R.string.pr_sort_lowest_rating;
        public static final int sort_media = com.pelnevan.customer.R.string.pr_sort_media;
        public static final int sort_most_helpful = com.pelnevan.customer.R.string.pr_sort_most_helpful;
        public static final int sort_newest = com.pelnevan.customer.R.string.pr_sort_newest;
        public static final int sort_oldest = com.pelnevan.customer.R.string.pr_sort_oldest;
        public static final int sort_title = com.pelnevan.customer.R.string.pr_sort_title;
        public static final int was_this_helpful = com.pelnevan.customer.R.string.pr_was_this_helpful;
        public static final int write_a_review = com.pelnevan.customer.R.string.pr_write_a_review;
    }
    public static final class drawable {
        public static final int close = com.pelnevan.customer.R.drawable.pr_close;
        public static final int confirm_picks = com.pelnevan.customer.R.drawable.pr_confirm_picks;
        public static final int ic_close = com.pelnevan.customer.R.drawable.pr_ic_close;
        public static final int ic_star_full = com.pelnevan.customer.R.drawable.pr_ic_star_full;
        public static final int ic_thumb_down = com.pelnevan.customer.R.drawable.pr_ic_thumb_down;
        public static final int ic_thumb_up = com.pelnevan.customer.R.drawable.pr_ic_thumb_up;
        public static final int ic_thumbs_down = com.pelnevan.customer.R.drawable.pr_ic_thumbs_down;
        public static final int ic_thumbs_down_filled = com.pelnevan.customer.R.drawable.pr_ic_thumbs_down_filled;
        public static final int ic_thumbs_up = com.pelnevan.customer.R.drawable.pr_ic_thumbs_up;
        public static final int ic_thumbs_up_filled = com.pelnevan.customer.R.drawable.pr_ic_thumbs_up_filled;
        public static final int icon_search = com.pelnevan.customer.R.drawable.pr_icon_search;
        public static final int icon_user = com.pelnevan.customer.R.drawable.pr_icon_user;
    }
    public static final class color {
        public static final int powerreviews_bnw_gray = com.pelnevan.customer.R.color.powerreviews_bnw_gray;
        public static final int rating_track = com.pelnevan.customer.R.color.pr_rating_track;
        public static final int sdk_criteria_track = com.pelnevan.customer.R.color.pr_sdk_criteria_track;
    }
}
