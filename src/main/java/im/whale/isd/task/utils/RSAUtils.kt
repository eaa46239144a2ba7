/*
 * Encrypts strings with an RSA public key kept as embedded PEM text. encryptPublicKey parses that
 * text through loadPublicKeyFromPEM on every call, since nothing is cached. It then passes the key
 * to encryptWithPublicKey, which returns the raw ciphertext bytes.
 */
package im.whale.isd.task.utils

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

import javax.crypto.Cipher

/**
 * RSA 公钥加密工具类
 */
object RSAUtils {

    val publicKeyPEM = """
    -----BEGIN PUBLIC KEY-----
    MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCivosXSQGK4Iga9kSA40JFJnz+
    h8wJV62N8VRCz96fOmWbNYevO7ia4L173KByVlE/MsiXUh/Zc4SHJSpOP7B+8C3J
    M8WvCrwkTUCMlZRlvxvVxe78RtIx022dKFoaVZPwrMh1WkunxcCKNs+mYwyZX8mi
    X6T/AAL7fEkmRVKO0wIDAQAB
    -----END PUBLIC KEY-----
"""

    // 从PEM字符串加载公钥
    fun loadPublicKeyFromPEM(pem: String): PublicKey {
        // Removing every whitespace character also removes the indentation and line breaks of the
        // raw string above, so only Base64 text reaches the decoder.
        val strippedKey = pem
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("\\s".toRegex(), "")

        val keyBytes = Base64.getDecoder().decode(strippedKey)

        val keySpec = X509EncodedKeySpec(keyBytes)
        return KeyFactory.getInstance("RSA").generatePublic(keySpec)
    }

    // 使用公钥加密数据
    fun encryptWithPublicKey(data: String, publicKey: PublicKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // With PKCS#1 padding, doFinal throws if the UTF-8 bytes are longer than the modulus
        // allows after padding overhead.
        val encryptedData = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return encryptedData
    }

    // 公钥加密方法
    fun encryptPublicKey(data: String): ByteArray {
        val publicKey = loadPublicKeyFromPEM(publicKeyPEM)
        return encryptWithPublicKey(data, publicKey)
    }
}
