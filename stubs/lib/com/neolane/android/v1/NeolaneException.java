// Stands in for the push SDK's error type (com.neolane.android.v1.NeolaneException), which no registry
// here serves.
package com.neolane.android.v1;

public class NeolaneException extends Exception {
    public NeolaneException(String message) {
        super(message);
    }
}
