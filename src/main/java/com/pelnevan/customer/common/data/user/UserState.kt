/*
 * Models user loading as in progress, error, none or success, and getUserOrNull gives the User
 * only for Success, otherwise null.
 */
package com.pelnevan.customer.common.data.user

import com.gartetra.asw.consumer2.network.model.user.User

sealed class UserState {

    data object InProgress : UserState()

    data class Error(val message: String?) : UserState()

    data object None : UserState()

    data class Success(val user: User) : UserState()

    fun getUserOrNull(): User? {
        return (this as? Success)?.user
    }
}
