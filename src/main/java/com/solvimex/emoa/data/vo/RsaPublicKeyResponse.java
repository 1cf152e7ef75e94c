/*
 * Carries only the key text, which is null when the reply lacks the field. It must be
 * Base64-decoded and parsed as a key before anything is encrypted with it.
 */
package com.solvimex.emoa.data.vo;

/**
 * Reply of login/getRsaPublicKey: the server's RSA public key, Base64 of its X.509 encoding, as
 * RSAUtils.encrypt takes it.
 */
public class RsaPublicKeyResponse {

    private String rsaPublicKey;

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public void setRsaPublicKey(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }
}
