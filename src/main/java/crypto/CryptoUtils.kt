package crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES text encryption: CBC with the given IV, or ECB when no IV is given; PKCS5 padding, Base64
 * text. A key or text the cipher refuses gives an empty string.
 */
object CryptoUtils {

    @JvmStatic
    fun encrypt(text: String?, key: String?, iv: String?): String = try {
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal((text ?: "").toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    @JvmStatic
    fun decrypt(text: String?, key: String?, iv: String?): String = try {
        String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text ?: "", Base64.DEFAULT)), Charsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    private fun cipher(mode: Int, key: String?, iv: String?): Cipher {
        val keySpec = SecretKeySpec((key ?: "").toByteArray(Charsets.UTF_8), "AES")
        return if (iv.isNullOrEmpty()) {
            Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, keySpec) }
        } else {
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, keySpec, IvParameterSpec(iv.toByteArray(Charsets.UTF_8))) }
        }
    }
}
