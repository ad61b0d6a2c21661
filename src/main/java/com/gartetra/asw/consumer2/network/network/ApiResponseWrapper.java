package com.gartetra.asw.consumer2.network.network;

import com.gartetra.asw.consumer2.network.model.error.ApiError;
import com.gartetra.asw.consumer2.network.model.error.Errors;
import com.gartetra.asw.consumer2.network.network.ext.ResponseExtensions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.o;

import retrofit2.b0;

/**
 * Holds a response, an exception and a parsed API error; every field is public and may be null.
 */
public class ApiResponseWrapper {
    public ApiError apiError;
    public Exception exception;
    public b0 response;

    public final Object getBody() {
        b0 currentResponse = this.response;
        if (currentResponse != null) {
            return currentResponse.a();
        }
        return null;
    }

    public final ApiError getApiError() {
        ApiError apiError = this.apiError;
        // Parsed lazily and cached; a null parse result is not cached, so parsing is retried on
        // the next call.
        if (apiError == null) {
            b0 currentResponse = this.response;
            ApiError parsedError = currentResponse != null ? ResponseExtensions.parseApiError(currentResponse) : null;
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
        // Precedence: distinct error messages joined by newlines, else the error description, else
        // the exception message, else null.
        if (apiError == null || (errors = apiError.getErrors()) == null) {
            message = null;
        } else {
            // Distinct by message, then joined line by line.
            Iterable<Errors> iterable = errors;
            HashSet<Object> hashSet = new HashSet();
            ArrayList arrayList = new ArrayList();
            for (Errors error : iterable) {
                // The first error with each message wins; a null message is counted once here and
                // dropped below.
                if (hashSet.add(error.getMessage())) {
                    arrayList.add(error);
                }
            }
            Collection messages = new ArrayList();
            for (Object item : arrayList) {
                String errorMessage = ((Errors) item).getMessage();
                if (errorMessage != null) {
                    messages.add(errorMessage);
                }
            }
            message = o.v0((List) messages, "\n", null, null, 0, null, null, 62, null);
        }
        if (message == null) {
            // Returns the cached error, so no second parse happens here.
            ApiError fallbackError = getApiError();
            message = fallbackError != null ? fallbackError.getErrorDescription() : null;
        }
        if (message == null) {
            Exception exc = this.exception;
            message = exc != null ? exc.getMessage() : null;
        }
        return message;
    }

    public final okhttp3.b0 getRawResponse() {
        b0 currentResponse = this.response;
        if (currentResponse != null) {
            return currentResponse.e();
        }
        return null;
    }

    public final b0 getResponse() {
        return this.response;
    }

    public final boolean isSuccessful() {
        b0 currentResponse;
        // Success needs no exception and a present response; the response's own check decides the
        // rest.
        return this.exception == null && (currentResponse = this.response) != null && currentResponse.f();
    }

    public final void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }

    public final void setException(Exception exc) {
        this.exception = exc;
    }

    public final void setResponse(b0 response) {
        this.response = response;
    }
}
