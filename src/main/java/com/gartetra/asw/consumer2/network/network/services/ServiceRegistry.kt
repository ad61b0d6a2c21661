/*
 * Holds the ServiceType-to-proxy map produced by ServiceFactory. Values are typed Any, so callers
 * must cast them to the interface they looked up.
 */
package com.gartetra.asw.consumer2.network.network.services

import com.gartetra.asw.consumer2.network.network.services.ServiceTypes.ServiceType
import java.util.HashMap

class ServiceRegistry (
    val services: HashMap<ServiceType, Any>
)
