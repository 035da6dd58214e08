/*
 * Holds an RSA private key parsed from Base64 PKCS#8 text and signs strings with SHA1withRSA,
 * returning the signature as Base64. setPrivateKey must succeed before sign is called.
 */
package app.config;

import com.blankj.utilcode.util.EncodeUtils;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

/** 签名 */
public class RsaSigner {
    public RSAPrivateKey privateKey;

    /**
     * 设置私钥
     */
    public void setPrivateKey(String privateKey) {
        try {
            // Each failure caught below becomes an unchecked RuntimeException with its own message
            // and without the original exception as cause.
            byte[] bytes = EncodeUtils.base64Decode(privateKey);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(bytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            this.privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new RuntimeException("私钥非法");
        } catch (NullPointerException e) {
            throw new RuntimeException("私钥数据为空");
        }
    }

    /**
     * 获取签名
     */
    public String sign(String text) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(privateKey);
        // The text is encoded as UTF-8 before signing, so the verifier must hash the same bytes.
        signature.update(text.getBytes("UTF-8"));
        byte[] signed = signature.sign();
        return EncodeUtils.base64Encode2String(signed);
    }

}
