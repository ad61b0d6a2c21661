package com.gartetra.powerreviews

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.gartetra.powerreviews.PowerReviewsInteractor.TemplateFieldUiState
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.PowerReviews.reviewsState
import testsupport.StandIn

/** The phone's media as the picker hands it on: content URIs with their MIME types. */
class MediaProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".mp4")) "video/mp4" else "image/png"
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}

// A PNG signature and header for a 640 x 480 picture, and the start of an MP4 file.
private val PNG = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10, 0, 0, 0, 13) +
    "IHDR".toByteArray() + byteArrayOf(0, 0, 2, 128.toByte(), 0, 0, 1, 224.toByte(), 8, 2, 0, 0, 0)
private val MP4 = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + ByteArray(12)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PowerReviewsWriteTest {

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.reset()
    }

    private val state get() = StandIn.store.reviewsState()

    // The template's fields are filled in, the review is complete once the required ones
    // are, and the submitted review is then read with the product's others.
    @Test
    fun writtenReviewIsPublished() {
        configureReviews()
        val interactor = PowerReviews.interactor
        interactor.getTemplate("P600")
        eventually { interactor.newReviewUiState.value.templateFields.size == 7 }

        for ((key, value) in listOf("rating" to 4, "headline" to "Lovely set", "comments" to "Three minis to try.", "nickname" to "Tess")) {
            val field = interactor.newReviewUiState.value.templateFields.first { it.field!!.key == key }.field
            interactor.updateNewReview(TemplateFieldUiState(field = field, value = value))
            eventually { interactor.newReviewUiState.value.templateFields.any { it.field!!.key == key && it.value == value } }
        }
        eventually { interactor.newReviewUiState.value.isComplete }
        interactor.postReview(interactor.newReviewUiState.value.templateFields.map { it.template }, "P600")
        eventually { state.reviews.any { it.pageId == "P600" } }

        interactor.getProductReviews("P600")
        val review = interactor.shownReviews().items.single().review!!
        assertEquals(listOf("Lovely set", "Tess"), listOf(review.details!!.headline, review.details!!.nickname))
        assertEquals(4f, review.metrics!!.rating)
    }

    // A photo and a video go to their upload endpoints and join the review as media fields;
    // removing the photo deletes it by its token.
    @Test
    fun mediaIsUploadedAndRemoved() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val photoUri = media("photo.png", PNG)
        val clipUri = Uri.parse("content://media.test/clip.mp4")
        shadowOf(context.contentResolver).registerInputStream(clipUri, ByteArrayInputStream(MP4))
        val interactor = PowerReviews.interactor

        interactor.uploadFile(context, photoUri)
        // The photo's field joins the review after its upload is listed: the video waits for it.
        eventually { interactor.newReviewUiState.value.uploadedMediaList.size == 1 && interactor.newReviewUiState.value.templateFields.size == 1 }
        interactor.uploadFile(context, clipUri)
        eventually { interactor.newReviewUiState.value.uploadedMediaList.size == 2 }
        val (photo, clip) = interactor.newReviewUiState.value.uploadedMediaList
        assertEquals(listOf("image", 640, 480), listOf(photo.resourceType, photo.width, photo.height))
        assertEquals("video", clip.resourceType)
        eventually { interactor.newReviewUiState.value.templateFields.size == 2 }
        assertEquals(listOf("Image", "NativeVideo"), interactor.newReviewUiState.value.templateFields.map { it.field!!.compositeType })

        interactor.deleteMedia(photo)
        eventually { interactor.newReviewUiState.value.uploadedMediaList == listOf(clip) }
        assertTrue(state.assets.values.none { it.deleteToken == photo.deleteToken })
    }

    // A photo removed before posting takes its media field out of the review too.
    @Test
    fun removedPhotoLeavesNoMediaField() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val photoUri = media("photo.png", PNG)
        val interactor = PowerReviews.interactor

        interactor.uploadFile(context, photoUri)
        eventually { interactor.newReviewUiState.value.templateFields.size == 1 }
        interactor.deleteMedia(interactor.newReviewUiState.value.uploadedMediaList.single())
        eventually { interactor.newReviewUiState.value.uploadedMediaList.isEmpty() }
        assertEquals(emptyList<TemplateFieldUiState>(), interactor.newReviewUiState.value.templateFields)
    }

    // Configures the reviews and serves the bytes as a picked media file, content://media.test/<name>.
    private fun media(name: String, bytes: ByteArray): Uri {
        configureReviews()
        Robolectric.buildContentProvider(MediaProvider::class.java).create("media.test")
        val uri = Uri.parse("content://media.test/$name")
        shadowOf(ApplicationProvider.getApplicationContext<Application>().contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        return uri
    }
}
