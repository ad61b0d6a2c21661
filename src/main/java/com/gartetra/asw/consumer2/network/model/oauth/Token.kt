/*
 * Carries an OAuth token as Gson maps it from JSON and lets it pass between Android components as
 * a Parcelable. writeToParcel writes the six constructor fields in a fixed order, and CREATOR
 * reads them back in that same order, so any change to the field list must be made to both.
 */
package com.gartetra.asw.consumer2.network.model.oauth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Token(

        @SerializedName("access_token")
        var accessToken: String,

        @SerializedName("token_type")
        val tokenType: String,

        @SerializedName("refresh_token")
        val refreshToken: String?,

        @SerializedName("expires_in")
        val expiresIn: Int,

        @SerializedName("scope")
        val scope: String,

        @SerializedName("token_auth_type")
        val tokenAuthType: TokenAuthType

) : Parcelable {

    /**
     * Declared in the class body, so it is left out of equals, hashCode, copy and toString and is
     * never written to the Parcel; a token read back through CREATOR starts with null here.
     */
    var expirationDate: Date? = null

    /**
     * Also outside the constructor and the Parcel, so a token rebuilt from a Parcel always starts
     * with false.
     */
    var tokenInvalidated: Boolean = false

    override fun toString(): String {
        return "[accessToken: $accessToken, tokenType: $tokenType, refreshToken: $refreshToken, " +
                "expiresIn: $expiresIn, scope: $scope, tokenAuthType: $tokenAuthType]"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(tokenType)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        dest.writeString(scope)
        // The enum writes its own name string, and the reader below must call
        // TokenAuthType.CREATOR at the same position to consume it.
        tokenAuthType.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = object : Parcelable.Creator<Token> {
            // The !! reads throw if access token, token type or scope come back null, while
            // refreshToken alone may be null.
            override fun createFromParcel(source: Parcel): Token = Token(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readString()!!,
                TokenAuthType.CREATOR.createFromParcel(source))
            override fun newArray(size: Int): Array<Token?> = arrayOfNulls(size)
        }
    }
}
