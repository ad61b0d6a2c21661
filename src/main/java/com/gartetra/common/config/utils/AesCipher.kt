/*
 * Encrypts and decrypts UTF-8 strings with AES/CBC/PKCS5 padding, carrying ciphertext as Base64
 * text. The constructor derives a 16-byte key and a constant IV, which both methods use by
 * default, along with the SDK-chosen transformation.
 */
package com.gartetra.common.config.utils

import android.os.Build
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES algorithm class to encrypt and decrypt strings.
 */
public class AesCipher (private val keyText: String) {
    private val secretKey: SecretKeySpec
    private val ivSpec: IvParameterSpec

    /**
     * keyBytes and iv are getters without backing fields, so they can be read here even though
     * they are declared below.
     */
    init {
        secretKey = SecretKeySpec(keyBytes, "AES")
        ivSpec = iv
    }

    private val keyBytes: ByteArray
        get() {
            val keyBytes = keyText.toByteArray(Charsets.UTF_8)
            // copyOf pads with zeros or truncates to 16 bytes: a 5-byte key gains 11 zero bytes,
            // and a 20-byte key keeps its first 16.
            return java.util.Arrays.copyOf(keyBytes, 16)
        }

    public fun encrypt(
        inputText: String,
        cipherTransformation: String = transformation,
        secretKey: SecretKeySpec = this.secretKey,
        iv: IvParameterSpec = this.ivSpec
    ): String {
        val cipher = Cipher.getInstance(cipherTransformation)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
        val bytes = inputText.toByteArray(Charsets.UTF_8)
        val encryptedBytes = cipher.doFinal(bytes)
        // DEFAULT may insert line breaks, which decrypt's Base64.decode accepts.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    public fun decrypt(
        cipherText: String,
        cipherTransformation: String = transformation,
        secretKey: SecretKeySpec = this.secretKey,
        iv: IvParameterSpec = this.ivSpec
    ): String {
        val cipher = Cipher.getInstance(cipherTransformation)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
        val encryptedBytes = Base64.decode(cipherText, Base64.DEFAULT)
        val decryptedBytes = cipher.doFinal(encryptedBytes)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    private val iv: IvParameterSpec
        get() {
            // Sixteen bytes match the AES block size that CBC needs for its IV.
            val iv = ByteArray(16)
            java.util.Arrays.fill(iv, 0.toByte())
            return IvParameterSpec(iv)
        }

    public companion object {
        /**
         * AES_128 fixes a 128-bit key, which the 16-byte keyBytes meets.
         */
        private val transformation: String
            /**
             * We check the SDK android version to pick the transformation name.
             */
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                "AES_128/CBC/PKCS5PADDING"
            } else {
                "AES/CBC/PKCS5PADDING"
            }
    }
}
