package com.torriza.mobile.recharge.a;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA (SHA1withRSA) signatures of order and result strings, keys and signatures in Base64.
 */
public class RSASignature {

	/** The signature of the content with the PKCS#8 private key, or null when it cannot sign. */
	public static String sign(String content, String privateKey) {
		// Any failure, such as a bad key, an unknown algorithm or an unknown encoding, is printed
		// and turned into null. Callers must check for null.
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64Util.decodeBase64(privateKey))));
			// Both sign and verify hash UTF-8 bytes, so the two ends must use the same encoding.
			signature.update(content.getBytes("UTF-8"));
			return Base64Util.encodeBase64(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Whether the signature is the content's under the X.509 public key. */
	public static boolean verify(String content, String sign, String publicKey) throws Exception {
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64Util.decodeBase64(publicKey))));
		signature.update(content.getBytes("UTF-8"));
		return signature.verify(Base64Util.decodeBase64(sign));
	}
}
