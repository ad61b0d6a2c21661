/*
 * Declares an empty abstract base type with no members.
 */
package com.pelnevan.customer.common.data.reminder.worker;

public abstract class ReminderWorkerBase {
}
