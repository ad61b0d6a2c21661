/*
 * Four status values that tag a response as cached, remote or failed.
 */
package com.gartetra.aswgandalf.repository.model

enum class ResponseStatus {
  CACHED,
  FAILED_REMOTE_NO_CACHE,
  FAILED_REMOTE_WITH_CACHE,
  REMOTE_RESPONSE
}
