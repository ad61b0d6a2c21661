package com.gartetra.feelter

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.gartetra.feelter.network.model.FeelterResult
import fetch.FetchResult
import mo.C_2
import outcome.Failure
import outcome.Success
import java.util.NoSuchElementException

/**
 * Returns Success only when the body parses as a FeelterResult; every other path returns Failure.
 */
private suspend fun fetchResult(
    repository: FeelterRepository,
    apiKey: String,
    authorization: String,
    contentType: String,
): FetchResult {
    // Declared before the try so the body can be read again after a JsonParseException.
    var responseBody: C_2? = null
    try {
        responseBody = repository.translationService.translate(apiKey, authorization, contentType)
        val result: FeelterResult = repository.parser.parse(responseBody.p())
        return Success(result)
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
    val jsonString = responseBody?.p() ?: return Failure()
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
