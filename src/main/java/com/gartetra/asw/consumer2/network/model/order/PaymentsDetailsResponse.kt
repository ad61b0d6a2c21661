/*
 * Carries a list of saved payment cards and a flag for saved subscriptions, mapped by Gson from a
 * response, and flattens both into an Android Parcel so the object can pass between components.
 * The outer writer sends a count, then each Payment in order, then the flag as an int. The CREATOR
 * reads these back in exactly that sequence, so a field added on one side must go in the same
 * place on the other. Payment uses the same scheme one level down for its address and card type.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.payment.CardType
import java.util.ArrayList

data class PaymentsDetailsResponse(
    @SerializedName("payments") val payments: List<Payment>,
    @SerializedName("savedSubscriptionsAvailable") val savedSubscriptionsAvailable: Boolean
) : Parcelable{

    override fun describeContents(): Int = 0

    /**
     * Booleans are sent as 1 or 0 in int slots. For example, two payments and a true flag give 2,
     * payment, payment, 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(payments.size)
        payments.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(if (savedSubscriptionsAvailable) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<PaymentsDetailsResponse>{
        override fun createFromParcel(source: Parcel) = source.run {
            // The count read first sizes the list and drives the loop. An empty list round-trips
            // as a single 0 with no payment entries after it.
            val sizePayments = readInt()
            val payments = ArrayList<Payment>(sizePayments).apply {
                for (i in 0 until sizePayments) {
                    add(Payment.CREATOR.createFromParcel(this@run))
                }
            }
            // Any nonzero int reads as true, which matches the 1 written for true.
            val savedSubscriptionsAvailable = readInt() != 0
            PaymentsDetailsResponse(payments, savedSubscriptionsAvailable)
        }

        override fun newArray(size: Int): Array<PaymentsDetailsResponse?> = arrayOfNulls(size)
    }

    /**
     * A single payment method. cardNumber is the only string that must be present; every other
     * string may be null.
     */
    data class Payment(
        @SerializedName("accountHolderName") val accountHolderName: String? = null,
        @SerializedName("billingAddress") val billingAddress: Address? = null,
        @SerializedName("cardNumber") val cardNumber: String,
        @SerializedName("cardType") val cardType: CardType?,
        @SerializedName("defaultPayment") val defaultPayment: Boolean = false,
        @SerializedName("expired") val expired: Boolean = false,
        @SerializedName("expiryMonth") val expiryMonth: String?,
        @SerializedName("expiryYear") val expiryYear: String?,
        @SerializedName("id") val id: String? = null,
        @SerializedName("issueNumber") val issueNumber: String? = null,
        @SerializedName("saved") val saved: Boolean = false,
        @SerializedName("startMonth") val startMonth: String? = null,
        @SerializedName("startYear") val startYear: String? = null,
        @SerializedName("subscriptionId") val subscriptionId: String? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(accountHolderName)
            // A 0/1 marker comes before each nullable nested object, so the reader knows whether
            // that object's own fields follow.
            if (billingAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                billingAddress.writeToParcel(this, flags)
            }
            writeString(cardNumber)
            if (cardType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                cardType.writeToParcel(this, flags)
            }
            writeInt(if(defaultPayment) 1 else 0)
            writeInt(if(expired) 1 else 0)
            writeString(expiryMonth)
            writeString(expiryYear)
            writeString(id)
            writeString(issueNumber)
            writeInt(if(saved) 1 else 0)
            writeString(startMonth)
            writeString(startYear)
            writeString(subscriptionId)
        }

        companion object CREATOR: Parcelable.Creator<Payment>{
            override fun createFromParcel(source: Parcel) = source.run {
                // Arguments are evaluated left to right, so values are pulled from the parcel in
                // constructor order, which matches the write order field for field.
                Payment(
                    readString(),
                    if (readInt() == 0) null
                    else Address.CREATOR.createFromParcel(this),
                    readString()!!,
                    if (readInt() == 0) null
                    else CardType.CREATOR.createFromParcel(this),
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
        }
    }
}
