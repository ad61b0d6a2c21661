/*
 * Exposes a product-reviews feature to a UI as three StateFlows: a paged review feed, the feed's
 * status, and the state of a review being written. Feed requests cancel the previous collector, so
 * only the latest feed writes resultUiState. For a new review, getTemplate loads a template and
 * creates one field state per template field. updateNewReview then replaces or appends field
 * states and recomputes isComplete, and postReview sends only the fields that carry data. Media
 * goes from a Uri to a temp file and is then uploaded, and its result is added as a composite
 * field, which deleteMedia removes again.
 */
package com.gartetra.powerreviews

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.gartetra.powerreviews.network.model.cloudinary.CloudinaryUploadResult
import com.gartetra.powerreviews.network.model.paging.SortType
import com.gartetra.powerreviews.network.model.product.review.FlagType
import com.gartetra.powerreviews.network.model.template.CompositeData
import com.gartetra.powerreviews.network.model.template.RawData
import com.gartetra.powerreviews.network.model.template.RequestTemplateField
import com.gartetra.powerreviews.network.model.template.TemplateField
import com.gartetra.powerreviews.network.model.template.TemplateModelBase
import com.gartetra.powerreviews.network.model.vote.VoteType
import com.gartetra.powerreviews.usecase.PowerReviewsUseCase
import com.gartetra.powerreviews.usecase.RepositoryUseCase
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Product feeds come through powerReviewsUseCase and the merchant-wide feed through
 * getAllReviewsUseCase's repository; everything else uses powerReviewsUseCase.
 */
@Keep
public class PowerReviewsInteractor(
    private val powerReviewsUseCase: PowerReviewsUseCase,
    private val getAllReviewsUseCase: RepositoryUseCase
) {

    /**
     * Coroutines launched here without a dispatcher run on the main thread, while most writers run
     * on Dispatchers.Default; MutableStateFlow.update retries on contention, so concurrent writers
     * don't drop each other's changes.
     */
    private val coroutineScope = MainScope()

    /* Collector of the current reviews feed */
    private var feedJob: Job? = null

    /* Index for the next uploaded media field */
    private var mediaFieldIndex = 0

    /* Paging UI state object */
    private val _resultUiState: MutableStateFlow<PagingData<PagingResult>> =
        MutableStateFlow(PagingData.empty())
    /**
     * Holds PagingData.empty() until a feed is requested; each collected snapshot replaces the
     * whole value.
     */
    public val resultUiState: StateFlow<PagingData<PagingResult>> = _resultUiState.asStateFlow()

    /* Reviews UI state object */
    private val _uiState = MutableStateFlow(PowerReviewsUiState())
    public val uiState: StateFlow<PowerReviewsUiState> = _uiState.asStateFlow()

    /* New review UI state object */
    private val _newReviewUiState = MutableStateFlow(NewReviewUiState())
    public val newReviewUiState: StateFlow<NewReviewUiState> = _newReviewUiState.asStateFlow()

    /**
     * Within this class only isInProgress is ever changed; the other properties keep their
     * defaults.
     */
    public data class PowerReviewsUiState(
        public val isInProgress: Boolean = false,
        public val hasError: Boolean = false,
        public val productId: String? = null,
        public val selectedSortType: SortType = SortType.NEWEST,
        public val selectedRating: Int? = null,
    )

    /**
     * template is private, so callers read it only through getTemplate, which merges in the
     * current field values.
     */
    public data class NewReviewUiState(
        public val isInProgress: Boolean = false,
        public val hasError: Boolean = false,
        private val template: TemplateModelBase? = null,
        public val templateFields: List<TemplateFieldUiState> = emptyList(),
        public val uploadedMediaList: List<CloudinaryUploadResult> = emptyList(),
        public val uploadMediaInProgress: Boolean = false,
        public val uploadedMediaHasError: Boolean = false,
        public val isComplete: Boolean = false
    ){
        // Builds a copy of the template whose fields take, as their default, the value of the
        // field state with the same id. For example, a state with id "title" and value "Great"
        // sets that field's default to "Great", and a field with no matching state gets null.
        public fun getTemplate(): TemplateModelBase? = template?.let{ t ->
            t.copy(
                reviewDetails = t.reviewDetails.onEach { reviewDetail ->
                    reviewDetail.templateFields?.forEach { reviewField ->
                        reviewField.default = templateFields
                            .find { it.template.id == reviewField.id }?.value
                    }
                }
            )
        }
    }

    /**
     * A plain class with hand-written equals, hashCode and toString over the six constructor
     * values; the derived template property is left out because it is computed from them.
     */
    public class TemplateFieldUiState(
        public val isInProgress: Boolean = false,
        public val hasError: Boolean = false,
        public val field: TemplateField? = null,
        public val value: Any? = null,
        public val values: List<RequestTemplateField>? = null,
        public val compositeData: CompositeData? = null,
    ){
        /**
         * Built once at construction; a null field gives empty strings for id, key, label,
         * compositeType and fieldType.
         */
        public val template: RequestTemplateField = RequestTemplateField(
            id = field?.id ?: "",
            key = field?.key ?: "",
            label = field?.label ?: "",
            value = value,
            values = values,
            compositeType = field?.compositeType ?: "",
            compositeData = compositeData,
            fieldType = field?.fieldType ?: "",
        )

        /**
         * updateNewReview finds the entry to replace with this equality, so two states with equal
         * contents are treated as the same entry.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TemplateFieldUiState) return false

            if (isInProgress != other.isInProgress) return false
            if (hasError != other.hasError) return false
            if (field != other.field) return false
            if (value != other.value) return false
            if (values != other.values) return false
            if (compositeData != other.compositeData) return false

            return true
        }

        /**
         * Booleans count as 1 or 0 and nulls as 0, combined with the factor 31 over the same
         * properties as equals, so equal states hash equally.
         */
        override fun hashCode(): Int {
            var result = if (isInProgress) 1 else 0
            result = 31 * result + (if (hasError) 1 else 0)
            result = 31 * result + (field?.hashCode() ?: 0)
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + (values?.hashCode() ?: 0)
            result = 31 * result + (compositeData?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TemplateFieldUiState(isInProgress=$isInProgress, hasError=$hasError, field=$field, value=$value, values=$values, compositeData=$compositeData)"
        }
    }

    // One state per field of the template's review details, starting from the field's default.
    private fun getTemplateFields(template: TemplateModelBase?): List<TemplateFieldUiState> =
        template?.reviewDetails.orEmpty()
            .flatMap { it.templateFields.orEmpty() }
            .map { TemplateFieldUiState(field = it, value = it.default) }

    /**
     * Only required fields are checked: "simple" needs a non-null value, and "collection" or
     * "composite" need a non-empty values list. Any other fieldType fails, so one such required
     * field keeps isComplete false. With no required fields, all on an empty list makes isComplete
     * true.
     */
    private fun checkIsReviewComplete() {
        coroutineScope.launch(Dispatchers.Default) {
            _newReviewUiState.update {
                it.copy(
                    isComplete = it.templateFields
                        .filter { templateUiState -> templateUiState.field?.required == true }
                        .all { field ->
                            when(field.field?.fieldType){
                                "simple" -> field.value != null
                                "collection", "composite" -> field.values.isNullOrEmpty().not()
                                else -> false
                            }
                        }
                )
            }
        }
    }

    /**
     * The id and key come from mediaFieldIndex, which the caller advances after each upload. For
     * example, the first image gives the id
     * "media_image_0". An unknown or null resourceType gives empty id, key, compositeType and
     * CompositeData.
     */
    private fun getCompositeTemplateFieldUiState(
        uploadedMedia: CloudinaryUploadResult?
    ) = TemplateFieldUiState(
        field = TemplateField(
            id = when(uploadedMedia?.resourceType){
                "image" -> "media_image_$mediaFieldIndex"
                "video" -> "media_videourl_$mediaFieldIndex"
                else -> ""
            },
            key = when(uploadedMedia?.resourceType){
                "image" -> "media_image_$mediaFieldIndex"
                "video" -> "media_videourl_$mediaFieldIndex"
                else -> ""
            },
            fieldType = "composite",
            compositeType = when(uploadedMedia?.resourceType){
                "image" -> "Image"
                "video" -> "NativeVideo"
                else -> ""
            }
        ),
        compositeData = when(uploadedMedia?.resourceType){
            "image" -> CompositeData(
                raw = RawData(
                    height = uploadedMedia.height,
                    width = uploadedMedia.width,
                    publicId = uploadedMedia.publicId,
                    size = 0,
                    url = uploadedMedia.secureUrl
                )
            )
            "video" -> CompositeData(
                videoUrl = uploadedMedia.secureUrl ?: "",
                videoThumbnailUrl = uploadedMedia.secureUrl?.replaceAfter(
                    "video/upload/",
                    "t_media_lib_thumb/${uploadedMedia.publicId}.jpg"
                ) ?: ""
            )
            else -> CompositeData()
        }
    )

    /* Get the initial reviews feed for a product */
    public fun getProductReviews(
        productCode: String,
        searchQuery: String? = null,
        sortType: SortType? = null,
        filters: String? = null,
        locale: String? = null
    ) {
        // Stops the previous feed's collector so an older feed can't overwrite resultUiState after
        // a new request.
        feedJob?.cancel()
        feedJob = coroutineScope.launch {
            _uiState.update {
                it.copy(isInProgress =  true)
            }
            // Drops repeated equal PagingData emissions and caches the pages in the interactor's
            // scope, so the UI can collect resultUiState again without refetching.
            powerReviewsUseCase.getProductReviews(
                PowerReviewsUseCase.Params(
                    productId = productCode,
                    searchQuery = searchQuery,
                    sortType = sortType,
                    filters = filters
                )
            ).distinctUntilChanged()
                .cachedIn(coroutineScope)
                .collect {
                    // isInProgress is cleared on the first snapshot and stays false for later
                    // ones.
                    _resultUiState.value = it
                    _uiState.update { uiState ->
                        uiState.copy(isInProgress =  false)
                    }
                }
        }
    }

    /* Get the merchant-wide reviews feed */
    public fun getAllReviews() {
        // Shares feedJob with getProductReviews, so the two feeds replace each other; unlike that
        // method, this one leaves uiState untouched.
        feedJob?.cancel()
        feedJob = coroutineScope.launch {
            getAllReviewsUseCase.powerReviewsRepository.getAllReviews()
                .cachedIn(coroutineScope)
                .collect { _resultUiState.value = it }
        }
    }

    /**
     * Replacing templateFields with fresh ones from the template discards any edits and any media
     * fields appended earlier.
     */
    public fun getTemplate(productId: String) {
        coroutineScope.launch(Dispatchers.Default) {
            _newReviewUiState.update {
                it.copy(
                    isInProgress = true,
                )
            }
            val template = powerReviewsUseCase.fetchReview(productId)
            _newReviewUiState.update {
                it.copy(
                    isInProgress = false,
                    template = template,
                    templateFields = getTemplateFields(template)
                )
            }
        }
    }

    public fun postReview(
        fields: List<RequestTemplateField>,
        pageId: String
    ) {

        // Keeps a field if it has a value, a non-empty values list, or compositeData. For example,
        // a field with a null value, an empty values list and no compositeData is dropped.
        val reviewFields = fields.filter {
            it.value != null || it.values.isNullOrEmpty()
                .not() || it.compositeData != null
        }

        coroutineScope.launch(Dispatchers.Default) {
            powerReviewsUseCase.uploadReviews(
                fields = reviewFields,
                pageId = pageId
            )
            // Rebuilds the field states from getTemplate(). Template-backed fields keep their
            // value through the default, but media fields added after loading and any values or
            // compositeData are dropped. This reset runs whatever uploadReviews returns.
            _newReviewUiState.update { it.copy(templateFields = getTemplateFields(it.getTemplate())) }
        }
    }


    /**
     * Fields are matched by field id, so a changed field keeps its place in the list and a field
     * with a new id, such as an uploaded media field, is appended at the end. A state whose field
     * is null matches the first existing state that also has a null field.
     */
    public fun updateNewReview(value: TemplateFieldUiState) {
        coroutineScope.launch(Dispatchers.Default) {
            _newReviewUiState.update {
                val existing = it.templateFields.find { f ->
                    f.field?.id == value.field?.id
                }

                val updatedTemplateFields = if(existing != null){
                    // Every state equal to the found one is replaced, not just the first.
                    it.templateFields.map{ f -> if(f == existing) value else f }
                }else{
                    it.templateFields.plus(value)
                }

                it.copy(
                    templateFields = updatedTemplateFields
                )
            }
            // Checked once the new value is in the state.
            checkIsReviewComplete()
        }
    }


    /* Upload Media Call */

    @Throws(IOException::class)
    public fun uploadFile(context: Context, uri: Uri) {
        // Reads the MIME type from the ContentResolver; a Uri with no known type leaves fileType
        // empty.
        val contentResolver: ContentResolver = context.contentResolver
        val fileType = contentResolver.getType(uri)?.let {
            // Keeps only the MIME type, so "image/jpeg" becomes "image". An unknown type gives "".
            it.toMediaTypeOrNull()
        }?.run {
            type
        } ?: ""


        // Every call uses its own cache file, which is deleted once its upload has finished.
        val file = File.createTempFile("temp", null, context.cacheDir)
        // If openInputStream returns null, the temp file stays empty and is still uploaded.
        file.outputStream().use { output ->
            contentResolver.openInputStream(uri)?.use { input ->
                input.copyTo(output)
            }
        }
        // uploadMedia only launches the upload, so uploadFile returns before the upload has
        // finished.
        uploadMedia(fileType, file)
    }


    /**
     * The result isn't reflected in any state flow.
     */
    public fun flagReview(reviewId: Int, contactEmail: String, flagType: FlagType, flagComment: String) {
        coroutineScope.launch(Dispatchers.Default) {
            powerReviewsUseCase.flagReview(
                reviewId = reviewId,
                contactEmail = contactEmail,
                flagType = flagType,
                flagComment = flagComment
            )
        }
    }

    /**
     * As with flagReview, the vote's result is not reflected in any state flow.
     */
    public fun voteReview(reviewId: Int, voteType: VoteType) {
        coroutineScope.launch(Dispatchers.Default) {
            powerReviewsUseCase.voteReview(
                reviewId = reviewId,
                voteType = voteType
            )
        }
    }

    /**
     * A null media gives an empty delete token, and its filter below matches no composite field.
     */
    public fun deleteMedia(media: CloudinaryUploadResult?) {
        val deleteToken = media?.deleteToken ?: ""
        coroutineScope.launch(Dispatchers.Default) {
            // The delete reuses the upload's progress flag, so the UI shows one spinner for both.
            _newReviewUiState.update { it.copy(uploadMediaInProgress = true) }
            val result = powerReviewsUseCase.deleteFile(
                deleteToken = deleteToken
            )
            _newReviewUiState.update { it.copy(uploadMediaInProgress = false) }
            // On success, the list entry equal to media is removed, along with composite fields
            // that match it: by publicId for an image and by videoUrl for a video. For example,
            // deleting an image with publicId "abc" removes the field whose raw publicId is "abc".
            // mediaFieldIndex is not decreased.
            if (result) {
                _newReviewUiState.update { state ->
                    state.copy(uploadedMediaList = state.uploadedMediaList.filter {
                        it != media
                    }, templateFields = state.templateFields.filterNot { field ->
                        field.field?.fieldType == "composite" && when (media?.resourceType) {
                            "image" -> field.compositeData?.raw?.publicId == media.publicId
                            "video" -> field.compositeData?.videoUrl == (media.secureUrl ?: "")
                            else -> false
                        }
                    })
                }
            } else {
                // No method in this class clears uploadedMediaHasError once it has been set.
                _newReviewUiState.update { it.copy(uploadedMediaHasError = true) }
            }
        }
    }

    /**
     * The temp file is deleted as soon as uploadFile returns, before the result is checked, so a
     * failed upload doesn't leave it behind.
     */
    private fun uploadMedia(fileType: String, media: File) {
        coroutineScope.launch(Dispatchers.Default) {
            _newReviewUiState.update { it.copy(uploadMediaInProgress = true) }
            val result = powerReviewsUseCase.uploadFile(fileType, media)
            media.delete()
            _newReviewUiState.update { it.copy(uploadMediaInProgress = false) }
            if (result.isSuccessful) {
                _newReviewUiState.update { state ->
                    state.copy(uploadedMediaList = state.uploadedMediaList.plus(result.body()) as List<CloudinaryUploadResult>)
                }
                // Each upload takes the next media index, so ids stay unique after a delete.
                updateNewReview(synchronized(this@PowerReviewsInteractor) {
                    // The lock makes reading and incrementing mediaFieldIndex one step, so uploads
                    // finishing at the same time on Default threads get different indexes, for
                    // example 0 and 1.
                    getCompositeTemplateFieldUiState(result.body()).also { mediaFieldIndex++ }
                })
            } else {
                _newReviewUiState.update { it.copy(uploadedMediaHasError = true) }
            }
        }
    }

}
