/*
 * Lists the order states and lets each one travel through an Android Parcel as its constant name.
 * Because only the name is written, the writer and the creator only need to agree on names, not on
 * the order the constants are declared in, so constants can be reordered or added freely.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

enum class Status : Parcelable{
    CANCELLED,
    CANCELLING,
    COMPLETED,
    CREATED,
    FRAUD_CHECKED,
    IN_PROGRESS,
    ON_VALIDATION,
    ORDER_PLACED_NOTIFICATION_SENT,
    ORDER_SPLIT,
    PAYMENT_AMOUNT_NOT_RESERVED,
    PAYMENT_AMOUNT_RESERVED,
    PAYMENT_AUTHORIZED,
    PAYMENT_BLACKLISTED,
    PAYMENT_CAPTURED,
    PAYMENT_NOT_AUTHORIZED,
    PAYMENT_NOT_CAPTURED,
    PAYMENT_NOT_VOIDED,
    PARTIALLY_CANCELLED,
    PROCESSING_ERROR,
    SHIPPED,
    SUSPENDED,
    TAX_NOT_COMMITTED,
    TAX_NOT_REQUOTED,
    TAX_NOT_VOIDED,
    WAIT_FRAUD_MANUAL_CHECK,
    CREATED_AND_APPROVED,
    AMENDED,
    CHECKED_INVALID,
    ON_HOLD_CLINICAL_APPROVAL,
    AWAITS_CAPTURE_DECISION,
    WAITING,
    CANCELLED_STORE,
    CHECKED_VALID,
    CLINICAL_APPROVAL,
    CONFIRMATION_FAILED_COURIER,
    DELIVERED,
    DELIVERED_FAILED_COURIER,
    DELIVERED_TO_STORE,
    EGIFT_CARD_ERROR,
    NOT_PICKED_UP_IN_STORE,
    NOT_SHIPPED,
    PAID_AND_SHIPPED,
    PAID_READY_TO_COLLECT,
    PARTIALLY_SHIPPED,
    PICKED,
    PICKED_COURIER,
    PICKED_UP_IN_STORE,
    PLACED_NOTIFICATION_SENT,
    RECEIVED_AT_STORE,
    READY,
    REFUNDED,
    REPLACED,
    SHIPPED_TO_STORE
    ;

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // A string that matches no constant makes valueOf throw IllegalArgumentException, and
            // a null string fails the !! check. Renaming a constant therefore breaks reading any
            // parcel that still holds the old name.
            return Status.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(writeTo: Parcel, flags: Int) {
        writeTo.writeString(this.name)
    }

}
