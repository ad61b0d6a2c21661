/*
 * An unchecked exception for repository failures, with an optional message.
 */
package com.pelnevan.customer.common.data

class RepositoryException(
  message: String? = null,
) : RuntimeException(message)
