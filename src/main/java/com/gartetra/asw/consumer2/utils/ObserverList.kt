package com.gartetra.asw.consumer2.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * CopyOnWriteArrayList lets listeners be added or removed while forEachListener iterates, without
 * ConcurrentModificationException.
 */
class ObserverList {

   private val listeners = CopyOnWriteArrayList<Any?>()

   fun forEachListener(operation: (it: Any?) -> Unit) {
      listeners.forEach(operation)
   }

   fun addListener(o: Any?) {
      listeners.add(o)
   }

   fun removeListener(o: Any?) {
      listeners.remove(o)
   }
}
