/*
 * Encrypts short login values with an RSA public key supplied as Base64 text, and returns Base64
 * text to put in the request.
 */
package com.solvimex.emoa.utils.rsa;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the login fields with the public key the server hands out
 * (login/getRsaPublicKey); only the server's private key can read them back.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Encrypts the UTF-8 bytes of plain with the key given as Base64 of its X.509 encoding, and
     * returns the cipher text as Base64 on one line. The plain text must fit one RSA block (key
     * size in bytes - 11).
     */
    public static String encrypt(String base64X509PublicKey, String plain) throws Exception {
        byte[] keyBytes = Base64.decode(base64X509PublicKey, Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding adds random bytes, so the same input encrypts differently each time.
        // With a 2048-bit key the limit is 256 - 11 = 245 UTF-8 bytes, and a Chinese character
        // takes three of those.
        byte[] encrypted = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
        // The output is as long as the key, so 256 bytes become 344 Base64 characters. NO_WRAP
        // keeps it free of line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
