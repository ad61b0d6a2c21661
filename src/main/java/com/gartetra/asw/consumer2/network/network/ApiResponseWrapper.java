/*
 * Wraps the outcome of one Retrofit call: the response, an exception raised instead of a response,
 * and an ApiError that is parsed from the response on first demand and then kept. Callers fill it
 * through the setters and then read getBody, isSuccessful or getErrorMessage. getErrorMessage
 * falls back from the parsed error messages to the error description, and then to the exception
 * message.
 */
package com.gartetra.asw.consumer2.network.network;

import com.gartetra.asw.consumer2.network.model.error.ApiError;
import com.gartetra.asw.consumer2.network.model.error.Errors;
import com.gartetra.asw.consumer2.network.network.ext.ResponseExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import retrofit2.Response;

public class ApiResponseWrapper<T> {
    public ApiError apiError;
    public Exception exception;
    public Response<T> response;

    public final T getBody() {
        Response<T> currentResponse = this.response;
        if (currentResponse != null) {
            return currentResponse.body();
        }
        return null;
    }

    /**
     * Parsing is lazy. A null parse result is not remembered, so every later call parses the
     * response again until a non-null error is stored.
     */
    public final ApiError getApiError() {
        ApiError apiError = this.apiError;
        if (apiError == null) {
            Response<T> currentResponse = this.response;
            ApiError parsedError = currentResponse != null ? ResponseExtensionsKt.parseApiError(currentResponse) : null;
            this.apiError = parsedError;
            return parsedError;
        }
        return apiError;
    }

    public final Exception getException() {
        return this.exception;
    }

    public final String getErrorMessage() {
        List<Errors> errors;
        String message;
        ApiError apiError = getApiError();
        if (apiError == null || (errors = apiError.getErrors()) == null) {
            message = null;
        } else {
            // Distinct by message, then joined line by line.
            HashSet<Object> hashSet = new HashSet();
            ArrayList arrayList = new ArrayList();
            // The set keeps the first error for each message, with null counting as one message.
            // For example, messages A, B, A, null keep three errors and give "A\nB", because the
            // null message is dropped next.
            for (Errors error : errors) {
                if (hashSet.add(error.getMessage())) {
                    arrayList.add(error);
                }
            }
            Collection<String> messages = new ArrayList<>();
            for (Object item : arrayList) {
                String errorMessage = ((Errors) item).getMessage();
                if (errorMessage != null) {
                    messages.add(errorMessage);
                }
            }
            message = messages.isEmpty() ? null : String.join("\n", messages);
        }
        // Reached when there is no error list or no error has a non-null message; the second
        // getApiError call returns the value already cached.
        if (message == null) {
            ApiError fallbackError = getApiError();
            message = fallbackError != null ? fallbackError.getErrorDescription() : null;
        }
        if (message == null) {
            Exception exc = this.exception;
            message = exc != null ? exc.getMessage() : null;
        }
        return message;
    }

    public final okhttp3.Response getRawResponse() {
        Response<T> currentResponse = this.response;
        if (currentResponse != null) {
            return currentResponse.raw();
        }
        return null;
    }

    public final Response<T> getResponse() {
        return this.response;
    }

    public final boolean isSuccessful() {
        Response<T> currentResponse;
        // True only when there is no exception, a response is present and its status is 2xx. A
        // stored exception therefore overrides an otherwise successful response.
        return this.exception == null && (currentResponse = this.response) != null && currentResponse.isSuccessful();
    }

    public final void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }

    public final void setException(Exception exc) {
        this.exception = exc;
    }

    public final void setResponse(Response<T> response) {
        this.response = response;
    }
}
