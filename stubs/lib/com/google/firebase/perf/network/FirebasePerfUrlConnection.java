// Stands in for Firebase Performance's URLConnection wrapper (com.google.firebase:firebase-perf), which
// no registry here serves: the stream is opened by java.net.URL itself, and no network trace is kept.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
