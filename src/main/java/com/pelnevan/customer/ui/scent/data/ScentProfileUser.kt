package com.pelnevan.customer.ui.scent.data

import com.pelnevan.customer.common.entities.error.ErrorHandler

import cart.CartKey

/**
 * A suspending function to get the user, passing the result to the error handler.
 */
suspend fun ScentDataSource.scentProfileUser()
= userRepository.getUser(CartKey).also { ErrorHandler.handleError(it) }
