/*
 * Keeps listeners in a copy-on-write list, so adding or removing a listener during forEachListener
 * leaves the ongoing iteration unchanged.
 */
package com.gartetra.asw.consumer2.utils

import java.util.concurrent.CopyOnWriteArrayList

class ObserverList<T> {

   private val listeners = CopyOnWriteArrayList<T>()

   fun forEachListener(operation: (it: T) -> Unit) {
      listeners.forEach(operation)
   }

   fun addListener(o: T) {
      listeners.add(o)
   }

   fun removeListener(o: T) {
      listeners.remove(o)
   }
}
