/*
 * String resource IDs for the reviews feature, kept as mutable static ints: forty-nine numbered
 * literals followed by named fields taken from the app module's R.string class. Several named
 * fields point at the same resource, so editing the text behind one changes it for all its
 * aliases. Reassigning one field at runtime does not move the others.
 */
package com.gartetra.powerreviews;

public abstract class StringResIds {

    /**
     * The literals rise in value but skip some numbers, so an index is not a fixed offset from
     * string1: string2 is 2131952459, but string3 is 2131952462.
     */
    public static int string1 = 2131952458;

    public static int string2 = 2131952459;

    public static int string3 = 2131952462;

    public static int string4 = 2131952463;

    public static int string5 = 2131952464;

    public static int string6 = 2131952465;

    public static int string7 = 2131952466;

    public static int string8 = 2131952467;

    public static int string9 = 2131952469;

    public static int string10 = 2131952470;

    public static int string11 = 2131952471;

    public static int string12 = 2131952472;

    public static int string13 = 2131952473;

    public static int string14 = 2131952474;

    public static int string15 = 2131952475;

    public static int string16 = 2131952476;

    public static int string17 = 2131952477;

    public static int string18 = 2131952478;

    public static int string19 = 2131952479;

    public static int string20 = 2131952480;

    public static int string21 = 2131952481;

    public static int string22 = 2131952482;

    public static int string23 = 2131952483;

    public static int string24 = 2131952484;

    public static int string25 = 2131952485;

    public static int string26 = 2131952486;

    public static int string27 = 2131952487;

    public static int string28 = 2131952488;

    public static int string29 = 2131952491;

    public static int string30 = 2131952492;

    public static int string31 = 2131952493;

    public static int string32 = 2131952495;

    public static int string33 = 2131952496;

    public static int string34 = 2131952497;

    public static int string35 = 2131952498;

    public static int string36 = 2131952499;

    public static int string37 = 2131952500;

    public static int string38 = 2131952501;

    public static int string39 = 2131952502;

    public static int string40 = 2131952503;

    public static int string41 = 2131952504;

    public static int string42 = 2131952505;

    public static int string43 = 2131952506;

    public static int string44 = 2131952507;

    public static int string45 = 2131952508;

    public static int string46 = 2131952509;

    public static int string47 = 2131952510;

    public static int string48 = 2131952511;

    public static int string49 = 2131952514;

    public static int reviewsTitle = com.pelnevan.customer.R.string.pr_reviews_title;

    /**
     * pr_reviews is shared by reviewsLabel, TOTAL_REVIEWS_LABEL and reviewCountLabel, three names
     * for one string.
     */
    public static int reviewsLabel = com.pelnevan.customer.R.string.pr_reviews;

    public static int pros = com.pelnevan.customer.R.string.pr_pros;

    public static int cons = com.pelnevan.customer.R.string.pr_cons;

    public static int prosTitle = com.pelnevan.customer.R.string.pr_pros_title;

    public static int consTitle = com.pelnevan.customer.R.string.pr_cons_title;

    /**
     * The positive and negative faceoff titles are two separate resources, pr_faceoff_positive and
     * pr_faceoff_negative.
     */
    public static int faceoffPositiveTitle = com.pelnevan.customer.R.string.pr_faceoff_positive;

    public static int faceoffNegativeTitle = com.pelnevan.customer.R.string.pr_faceoff_negative;

    public static int overviewTitle = com.pelnevan.customer.R.string.pr_overview_title;

    public static int overviewSubtitle = com.pelnevan.customer.R.string.pr_overview_subtitle;

    public static int filtersTitle = com.pelnevan.customer.R.string.pr_filters_title;

    public static int pdpEmptyTitle = com.pelnevan.customer.R.string.pr_pdp_empty_title;

    public static int pdpEmptyAction = com.pelnevan.customer.R.string.pr_pdp_empty_action;

    public static int ratingFilterFormat = com.pelnevan.customer.R.string.pr_rating_filter_format;

    public static int recommendLabel = com.pelnevan.customer.R.string.pr_recommend_label;

    /**
     * recommended and RECOMMENDED_LABEL both resolve to pr_recommended; recommendedLabel, between
     * them, is a different resource, pr_recommended_label.
     */
    public static int recommended = com.pelnevan.customer.R.string.pr_recommended;

    public static int recommendedLabel = com.pelnevan.customer.R.string.pr_recommended_label;

    public static int RECOMMENDED_LABEL = com.pelnevan.customer.R.string.pr_recommended;

    public static int TOTAL_REVIEWS_LABEL = com.pelnevan.customer.R.string.pr_reviews;

    /**
     * TOTAL_REVIEWS_TITLE is its own resource, pr_total_reviews_title, unlike TOTAL_REVIEWS_LABEL
     * above, which reuses pr_reviews.
     */
    public static int TOTAL_REVIEWS_TITLE = com.pelnevan.customer.R.string.pr_total_reviews_title;

    public static int reviewCountLabel = com.pelnevan.customer.R.string.pr_reviews;

    /**
     * The author and nickname variants are separate resources, so a change to the shared wording
     * has to be made in both.
     */
    public static int reviewDateAndAuthor = com.pelnevan.customer.R.string.pr_review_date_and_author;

    public static int reviewDateAndNickname = com.pelnevan.customer.R.string.pr_review_date_and_nickname;

    /**
     * verifiedBuyer and verifiedReviewer are two separate resources, not aliases.
     */
    public static int verifiedBuyer = com.pelnevan.customer.R.string.pr_verified_buyer;

    public static int verifiedReviewer = com.pelnevan.customer.R.string.pr_verified_reviewer;

    public static int voteLabel = com.pelnevan.customer.R.string.pr_vote_label;

    public static int voteTitle = com.pelnevan.customer.R.string.pr_vote_title;

    public static int brandSource = com.pelnevan.customer.R.string.pr_brand_source;
}
