package com.ixsavio.base.epsiloncloud.documents;

/**
 * Holds an AES key and IV.
 */
public class AESModel {


    /**
     * The AES key.
     */
    private byte[] Key;

    /**
     * The AES IV.
     */
    private byte[] Iv;


    /**
     * Creates a new instance
     *
     * @param aesKey the AES key
     * @param aesIv  the AES IV
     */
    public AESModel(byte[] aesKey, byte[] aesIv) {
        // Both arrays are stored as given, not copied, so later changes by the caller show here.
        this.Key = aesKey;
        this.Iv = aesIv;
    }

}
