/*
 * ApiManager saves DEFAULT tokens as login tokens, GUEST as guest tokens.
 */
package com.gartetra.asw.consumer2.network.network

enum class ApiManagerType {
    DEFAULT,
    GUEST
}
