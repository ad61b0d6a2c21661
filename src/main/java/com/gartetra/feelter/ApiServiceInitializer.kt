package com.gartetra.feelter

private class ApiServiceInitializer(
    private val repository: FeelterRepository,
) : () -> Nothing {
    // Fails with a NullPointerException or a ClassCastException
    override fun invoke(): Nothing = with(repository) {
        // A null client value throws NullPointerException here; otherwise the ClassCastException
        // below is thrown.
        client.value!!
        throw ClassCastException()
    }
}
