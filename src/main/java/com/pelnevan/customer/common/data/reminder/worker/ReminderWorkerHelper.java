/*
 * Declares an empty abstract helper type with no members.
 */
package com.pelnevan.customer.common.data.reminder.worker;

public abstract class ReminderWorkerHelper {
}
