/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived from the instance's
 * password by PBKDF2WithHmacSHA1 with 1000 iterations and a 256-bit output. There are two formats.
 * encryptWithRandomSalt and decryptFormatted use Base64 parts "salt]iv]ciphertext" with a fresh
 * random salt. encryptString and decryptPadded use one Base64 blob of a 4-byte header, the IV and
 * the ciphertext, under a fixed salt. Every path stores its salt in the shared salt field before
 * calling deriveKey, which reads it. decryptCached sends formatted decryption through the
 * application's record cache.
 */
package crypto;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.account.Logger;
import core.AppServices;

public class Encryptor {
    /**
     * Holds the salt of the most recent operation; each entry point assigns it right before
     * deriveKey reads it.
     */
    private byte[] salt;        //盐
    /**
     * PBKDF2 output length in bits, giving a 32-byte AES key; generateSalt also uses it to size
     * the random salt as 256 / 32 = 8 bytes.
     */
    private static int KEY_LENGTH = 256; //生成的key长度
    private static int ITERATION_COUNT = 1000; //加密次数
    /**
     * NO_WRAP Base64 output uses only letters, digits, '+', '/' and '=', so this character cannot
     * appear inside a part and splitting on it is unambiguous.
     */
    private static String SEPARATOR = "]";


    /**
     * The PBKDF2 input for every key derivation on this instance.
     */
    private String password;

    private String ENC_SUFFIX = ".enc";

    private final static String TAG = "a";


    /**
     * Uses a fixed built-in password, so instances made this way derive the same key for the same
     * salt.
     */
    public Encryptor() {

        this.password = "ENCRYPTION_PASSWORD_PLACEHOLDER";
    }

    public Encryptor(String key) {
        this.password = key;
    }

    /**
     * NO_WRAP adds no line breaks, which keeps joined parts on one line and matches encodeBase64.
     */
    public static byte[] decodeBase64(String b64) {
        return Base64.decode(b64, Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }


    /**
     * Makes 8 random bytes and also stores them in the salt field as a side effect, so the next
     * deriveKey call uses them.
     */
    private byte[] generateSalt() {
        byte[] salt = new byte[KEY_LENGTH / 32];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        this.salt = salt;
        return salt;
    }


    /**
     * Runs PBKDF2 over the password and the current salt field; exceptions from the factory lookup
     * or key generation are printed, not rethrown.
     */
    private SecretKey deriveKey() {
        SecretKeyFactory factory = null;
        try {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        SecretKey secret = null;
        char[] passwd = password.toCharArray();

        PBEKeySpec spec = new PBEKeySpec(passwd, salt, ITERATION_COUNT, KEY_LENGTH);
        try {
            if (factory != null)
                secret = factory.generateSecret(spec);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        // The PBKDF2 key carries a PBKDF2 algorithm name, so its raw bytes are rewrapped as an AES
        // key that the AES cipher accepts.
        return new SecretKeySpec(secret.getEncoded(), "AES");
    }

    /**
     * Expects exactly three parts, as produced by encryptWithRandomSalt; the two-part
     * "iv]ciphertext" form that encryptAes gives for a null salt is rejected here.
     */
    public String decryptFormatted(String encryptedCiphertextFormatted) {
        String[] data = encryptedCiphertextFormatted.split(SEPARATOR);
        if (data.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        // The salt must be set before deriveKey, because derivation reads the field and not a
        // parameter.
        this.salt = decodeBase64(data[0]);
        byte[] iv = decodeBase64(data[1]);
        byte[] cipherBytes = decodeBase64(data[2]);
        SecretKey key = deriveKey();
        return decryptAes(cipherBytes, key, iv);
    }


    /**
     * 使用AES/CBC/PKCS7Padding 解密方式解密（字符串）
     */
    public String decryptPadded(String encString) {

        // Layout: a 4-byte header whose first byte is the IV length, then the IV, then the
        // ciphertext. For example, 52 decoded bytes with header {16,0,0,0} give a 16-byte IV and a
        // 52 - 4 - 16 = 32-byte message. Input that is too short or inconsistent raises the index
        // or array-size exceptions caught below.
        try {
            // This is the same fixed salt that encryptString uses, so both derive the same key for
            // a given password.
            this.salt = "SALT_PLACEHOLDER".getBytes(Charset.forName("ASCII"));
            SecretKey secret = deriveKey();
            byte[] bs = decodeBase64(encString);
            byte[] hexLength = new byte[4];
            System.arraycopy(bs, 0, hexLength, 0, 4);
            // Only the first header byte is read, and it is signed: a value above 127 becomes
            // negative and ends in NegativeArraySizeException.
            byte ivLength = hexLength[0];
            byte[] iv = new byte[ivLength];
            int messageLength = bs.length - 4 - ivLength;
            byte[] message = new byte[messageLength];
            System.arraycopy(bs, 4, iv, 0, ivLength);
            System.arraycopy(bs, 4 + ivLength, message, 0, messageLength);
            Cipher aesCBC = Cipher.getInstance("AES/CBC/PKCS7Padding");
            aesCBC.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
            byte[] decrypted = aesCBC.doFinal(message);
            // Uses the platform default charset, matching the plain getBytes() call in
            // encryptString.
            return new String(decrypted);
        } catch (InvalidKeyException e) {
            Logger.e(TAG, "Invalid key (invalid encoding, wrong length, uninitialized, etc)", e);
            return null;
        } catch (IllegalBlockSizeException e) {
            Logger.e(TAG, "The length of data provided to a block cipher is incorrect", e);
            return null;
        } catch (BadPaddingException e) {
            Logger.e(TAG, "The input data but the data is not padded properly.", e);
            return null;
        } catch (NoSuchPaddingException e) {
            Logger.e(TAG, "Invalid Padding.", e);
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            Logger.e(TAG, "Invalid or inappropriate algorithm parameters", e);
            return null;
        } catch (IndexOutOfBoundsException e) {
            Logger.e(TAG, "Invalid encrypted data length.", e);
            return null;
        } catch (NegativeArraySizeException e) {
            Logger.e(TAG, "Invalid encrypted data length.", e);
            return null;
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "Invalid algorithm.", e);
            return null;
        }

    }


    /**
     * Decrypts string produced by {@link #encryptWithRandomSalt(String)}.
     */
    public String decryptCached(final String encString) {

        // The cache key embeds the whole ciphertext, so identical inputs share one entry.
        return (String) AppServices.getRecordCache().getOrCompute(String.format("decryptString:%s", encString), new Callable<String>() {
            @Override
            public String call() throws Exception {
                // A wrong part count or bad Base64 throws IllegalArgumentException, which turns
                // into an empty string here; RuntimeExceptions from decryptAes are not caught.
                String origin = "";
                try {
                    origin = decryptFormatted(encString);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, e.getMessage());
                }
                return origin;
            }
        });

    }


    /**
     * Initialising without an IV lets the provider pick a random IV, which is then read back from
     * the cipher parameters. Plaintext is encoded as UTF-8, and checked exceptions are wrapped in
     * RuntimeException.
     */
    public static String encryptAes(String message, SecretKey key, byte[] salt) {
        try {
            Cipher aesCBC = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCBC.init(Cipher.ENCRYPT_MODE, key);
            AlgorithmParameters params = aesCBC.getParameters();
            byte[] iv = null;
            try {
                iv = params.getParameterSpec(IvParameterSpec.class).getIV();
            } catch (InvalidParameterSpecException e) {
                e.printStackTrace();
            }
            byte[] cipherBytes = aesCBC.doFinal(message.getBytes("UTF-8"));
            // Only the three-part form, with a salt, is accepted by decryptFormatted.
            if (salt != null)
                return String.format("%s%s%s%s%s", encodeBase64(salt), SEPARATOR, encodeBase64(iv), SEPARATOR, encodeBase64(cipherBytes));
            else
                return String.format("%s%s%s", encodeBase64(iv), SEPARATOR, encodeBase64(cipherBytes));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 使用
     * AES/CBC/PKCS7Padding
     * CBC模式
     * PKCS7Padding填充
     * 加密
     */
    public String encryptString(String plainText) {
        // Builds the 4-byte header, IV and ciphertext blob that decryptPadded reads. For example,
        // a 5-byte plaintext pads to 16 bytes, giving 4 + 16 + 16 = 36 bytes before Base64.
        try {
            this.salt = "SALT_PLACEHOLDER".getBytes(Charset.forName("ASCII"));
            SecretKey secret = deriveKey();
            Cipher aesCBC = Cipher.getInstance("AES/CBC/PKCS7Padding");
            aesCBC.init(Cipher.ENCRYPT_MODE, secret);
            AlgorithmParameters params = aesCBC.getParameters();
            byte[] encrypted = aesCBC.doFinal(plainText.getBytes());
            // The IV length is written as the constant 16, the AES block size, and decryptPadded
            // reads it back from byte 0.
            byte[] ivLen = new byte[]{16, 0, 0, 0};
            byte[] iv = params.getParameterSpec(IvParameterSpec.class).getIV();
            byte[] vector = new byte[4 + iv.length + encrypted.length];
            System.arraycopy(ivLen, 0, vector, 0, 4);
            System.arraycopy(iv, 0, vector, 4, iv.length);
            System.arraycopy(encrypted, 0, vector, 4 + iv.length, encrypted.length);
            return encodeBase64(vector);
        } catch (InvalidKeyException e) {
            Logger.e(TAG, "Invalid key (invalid encoding, wrong length, uninitialized, etc)", e);
            return null;
        } catch (IllegalBlockSizeException e) {
            Logger.e(TAG, "The length of data provided to a block cipher is incorrect", e);
            return null;
        } catch (BadPaddingException e) {
            Logger.e(TAG, "The input data but the data is not padded properly.", e);
            return null;
        } catch (NoSuchPaddingException e) {
            Logger.e(TAG, "Invalid Padding.", e);
            return null;
        } catch (InvalidParameterSpecException e) {
            Logger.e(TAG, "Invalid or inappropriate spec parameter", e);
            return null;
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "Invalid algorithm.", e);
            return null;
        }
    }

    /**
     * generateSalt must run before deriveKey, because the key comes from the salt field that
     * generateSalt fills.
     */
    public String encryptWithRandomSalt(String plainText) {
        byte[] salt = generateSalt();
        SecretKey key = deriveKey();
        return encryptAes(plainText, key, salt);
    }


    /**
     * Inverse of encryptAes: it needs a key derived from the same salt and the IV taken from the
     * message, and it decodes the result as UTF-8.
     */
    public static String decryptAes(byte[] cipherBytes, SecretKey key, byte[] iv) {
        try {
            Cipher aesCBC = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aesCBC.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] decryptedSecret = aesCBC.doFinal(cipherBytes);
            return new String(decryptedSecret, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

}
