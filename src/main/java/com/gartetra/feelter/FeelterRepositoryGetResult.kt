package com.gartetra.feelter

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.gartetra.feelter.network.model.FeelterResult
import okhttp3.ResponseBody
import java.util.NoSuchElementException

/**
 * Returns FeelterSuccess only when the body parses as a FeelterResult; every other path returns Failure.
 */
internal suspend fun fetchResult(
    repository: FeelterRepository,
    apiKey: String,
    authorization: String,
    contentType: String,
): FetchResult {
    // Declared before the try so the body text can be used again after a JsonParseException.
    var responseBody: ResponseBody? = null
    var bodyString: String? = null
    try {
        responseBody = repository.translationService.translate(apiKey, authorization, contentType)
        bodyString = responseBody.string()
        val result: FeelterResult = repository.parser.parse(bodyString)
        return FeelterSuccess(result)
    } catch (e: JsonParseException) {
        // The body is read again below as a string map
    } catch (e: NoSuchElementException) {
        e.printStackTrace()
        return Failure()
    } catch (e: Exception) {
        e.printStackTrace()
        return Failure()
    }
    // Null when translate itself threw the JsonParseException, which ends in Failure.
    val jsonString = bodyString ?: return Failure()
    return try {
        val map: Map<String, String> = repository.parser.gson.fromJson(
            jsonString,
            object : TypeToken<Map<String, String>>() {}.type,
        )
        Failure()
    } catch (e: Exception) {
        Failure()
    }
}
