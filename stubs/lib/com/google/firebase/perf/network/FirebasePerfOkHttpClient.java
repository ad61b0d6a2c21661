// Stands in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf), which no
// registry here serves: the call is handed on to OkHttp unchanged, and no network trace is kept.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
