/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64. All three methods build the same fixed IV, so output of encryptWithKey decrypts with
 * decryptWithKey under the same key, and decryptDefault is decryptWithKey with the built-in key.
 * Any failure, such as bad Base64, a wrong key or broken padding, prints the stack trace and
 * returns null instead of throwing.
 */
package com.dravator.client.count

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesUtil {


    // 默认密钥
    private const val DEFAULT_KEY = "AES_KEY_16_BYTES"

    fun decryptDefault(content: String): String? {
        val charsets = Charsets.UTF_8
        return try {
            val encryptedData = Base64.decode(content, Base64.DEFAULT)
            val keySpec = SecretKeySpec(DEFAULT_KEY.toByteArray(charsets), "AES")
            val ivSpec = IvParameterSpec("0000000000000000".toByteArray(charsets))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val decryptedData = cipher.doFinal(encryptedData)
            String(decryptedData, charsets)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun encryptWithKey(
        key: String,
        content: String
    ): String? {
        return try {
            val data = content.toByteArray(Charset.forName("UTF-8"))
            val charsets = Charsets.UTF_8
            // The key's UTF-8 bytes must be 16, 24 or 32 long; otherwise cipher.init throws and
            // null is returned.
            val keySpec = SecretKeySpec(key.toByteArray(charsets), "AES")
            val ivSpec =
                IvParameterSpec("0000000000000000".toByteArray(charsets))
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val encryptedData = cipher.doFinal(data)
            // Base64.DEFAULT inserts line breaks into long output, and decoding with DEFAULT
            // accepts them.
            Base64.encodeToString(encryptedData, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun decryptWithKey(
        key: String,
        content: String
    ): String? {
        val charsets = Charsets.UTF_8
        return try {
            val data = Base64.decode(content, Base64.DEFAULT)
            val keySpec = SecretKeySpec(key.toByteArray(charsets), "AES")
            val ivSpec =
                IvParameterSpec("0000000000000000".toByteArray(charsets))
            val cipher =
                Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val decryptedData = cipher.doFinal(data)
            // Decrypted bytes are read as UTF-8, so bytes that are not valid UTF-8 become
            // replacement characters rather than an error.
            String(decryptedData, charsets)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
