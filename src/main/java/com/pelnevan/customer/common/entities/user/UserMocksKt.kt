/*
 * Extension on MockData that builds a sample User with fixed names, using the email as its uid.
 */
package com.pelnevan.customer.common.entities.user

import com.gartetra.asw.consumer2.network.model.user.User
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Passing null explicitly leaves uid null; the default email applies only when the argument is
 * omitted.
 */
fun MockData.createUser(email: String? = "email@store.example") = User(
    firstName = "FirstName",
    name = "FirstName LastName",
    lastName = "LastName",
    uid = email
)
