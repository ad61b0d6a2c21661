/*
 * Gives subclasses the current ConsumerApp cast to T, its ApiManager and the current value of its
 * user LiveData; every getter re-reads the app.
 */
package com.gartetra.asw.consumer2.app

import com.gartetra.asw.consumer2.network.model.user.User
import com.gartetra.asw.consumer2.network.network.ApiManager

abstract class AppAccessor<T : ConsumerApp>() {

    @Suppress("UNCHECKED_CAST")
    protected val app: T
        get() = ConsumerApp.instanceOrNull as T

    protected val apiManager : ApiManager
        get() = app.apiManager

    val user : User?
        get() = app.userLiveData.value

}
