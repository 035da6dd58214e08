package crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES (ECB, PKCS5 padding) with a key given as bytes; results as Base64 text without line breaks.
 */
class CipherHelper private constructor(private val key: ByteArray) {

    fun encryptBase64(text: String?): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return Base64.encodeToString(cipher.doFinal((text ?: "").toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    companion object {
        @JvmStatic
        fun create(key: ByteArray): CipherHelper = CipherHelper(key)
    }
}
