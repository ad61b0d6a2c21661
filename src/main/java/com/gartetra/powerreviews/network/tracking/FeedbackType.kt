/*
 * Lists the feedback kinds whose value strings are logged as analytics parameters.
 */
package com.gartetra.powerreviews.network.tracking

enum class FeedbackType(val value: String) {
    LIKE("like"),
    DISLIKE("dislike"),
    FLAG("Flag this review")
}
