/*
 * Provides four EncryptAlgorithm instances that share one lazily built EncryptUtils singleton,
 * which holds the key material and a SecureRandom. instance() creates the singleton and loads or
 * makes the 32-byte AES key at once. The RSA key pair is loaded or made only on the first RSA
 * call. Both algorithm families turn failures into a logged null. Their output is Base64 without
 * line breaks, so a value can only be read back by the same algorithm with the same stored keys.
 */
package com.jalvovel.zenvovia.foundation.util.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The algorithms of the encrypted preferences, oldest to newest: RSA/PKCS1, RSA/OAEP, AES/CBC
 * (128-bit key) and AES/GCM (256-bit key). The keys are made once per install and kept in the
 * app's private preferences, so stored values stay readable across runs.
 */
public class EncryptUtils {
    private static final String TAG = "EncryptUtils";
    private static final String KEY_PREFS = "encrypt_utils_keys";
    private static final String KEY_AES = "aes_key";
    private static final String KEY_RSA_PUBLIC = "rsa_public";
    private static final String KEY_RSA_PRIVATE = "rsa_private";
    /**
     * 256 bytes gives a 2048-bit RSA modulus. Each cipher block is this long, and the plain block
     * limits below subtract the padding overhead from it.
     */
    private static final int RSA_KEY_BYTES = 256;

    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so at most 245 plain bytes fit in one block.
     */
    public static final EncryptAlgorithm rsaPkcs = new RsaAlgorithm("RSA/ECB/PKCS1Padding", RSA_KEY_BYTES - 11);
    /**
     * OAEP with SHA-1 takes 2 x 20 + 2 = 42 bytes, which leaves 214 plain bytes per block.
     */
    public static final EncryptAlgorithm rsaOaep = new RsaAlgorithm("RSA/ECB/OAEPWithSHA-1AndMGF1Padding", RSA_KEY_BYTES - 42);
    /**
     * aesPkcs is CBC with a 128-bit key; AES_PKCS_STRONG is GCM with the full 256-bit key.
     */
    public static final EncryptAlgorithm aesPkcs = new AesAlgorithm(false);
    public static final EncryptAlgorithm AES_PKCS_STRONG = new AesAlgorithm(true);

    /**
     * Set under the class lock in instance(); the key fields below are set under the instance lock
     * of their getters.
     */
    private static EncryptUtils _instance;
    private final SecureRandom random = new SecureRandom();
    private byte[] aesKey;
    private KeyPair rsaKeyPair;

    /**
     * Loads (or makes and stores) the AES key.
     */
    public static synchronized EncryptUtils instance() {
        if (_instance == null) {
            _instance = new EncryptUtils();
            _instance.aesKey();
        }
        return _instance;
    }

    private SharedPreferences prefs() {
        return AppContext.instance().getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * On first use the key is read from preferences. If none is stored, 32 random bytes are made
     * and written with commit(), which writes synchronously, so the key is on disk before any
     * value is encrypted with it. If the stored entry is lost, a new key replaces it and earlier
     * AES values decrypt to null.
     */
    private synchronized byte[] aesKey() {
        if (aesKey == null) {
            String stored = prefs().getString(KEY_AES, null);
            if (stored != null) {
                aesKey = Base64.decode(stored, Base64.NO_WRAP);
            } else {
                aesKey = new byte[32];
                random.nextBytes(aesKey);
                prefs().edit().putString(KEY_AES, Base64.encodeToString(aesKey, Base64.NO_WRAP)).commit();
            }
        }
        return aesKey;
    }

    /**
     * The stored pair is reused only when both halves are present: X.509 encoding for the public
     * key and PKCS#8 for the private key. If either is missing, a new 2048-bit pair is generated
     * and overwrites both, after which older RSA values no longer decrypt.
     */
    private synchronized KeyPair rsaKeyPair() throws Exception {
        if (rsaKeyPair == null) {
            SharedPreferences prefs = prefs();
            String pub = prefs.getString(KEY_RSA_PUBLIC, null);
            String pri = prefs.getString(KEY_RSA_PRIVATE, null);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            if (pub != null && pri != null) {
                rsaKeyPair = new KeyPair(
                        factory.generatePublic(new X509EncodedKeySpec(Base64.decode(pub, Base64.NO_WRAP))),
                        factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pri, Base64.NO_WRAP))));
            } else {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(RSA_KEY_BYTES * 8, random);
                rsaKeyPair = generator.generateKeyPair();
                prefs.edit()
                        .putString(KEY_RSA_PUBLIC, Base64.encodeToString(rsaKeyPair.getPublic().getEncoded(), Base64.NO_WRAP))
                        .putString(KEY_RSA_PRIVATE, Base64.encodeToString(rsaKeyPair.getPrivate().getEncoded(), Base64.NO_WRAP))
                        .commit();
            }
        }
        return rsaKeyPair;
    }

    /**
     * AES with a random IV stored before the cipher text: CBC/PKCS5 with the first 16 key bytes,
     * or GCM with the whole 32-byte key (strong).
     */
    private static class AesAlgorithm implements EncryptAlgorithm {
        private final boolean strong;

        AesAlgorithm(boolean strong) {
            this.strong = strong;
        }

        /**
         * The CBC branch keys with bytes 0 to 15 of the shared 32-byte key. The GCM branch uses
         * all 32 bytes with a 128-bit authentication tag.
         */
        private Cipher cipher(int mode, byte[] iv) throws Exception {
            byte[] key = instance().aesKey();
            Cipher cipher;
            if (strong) {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
            }
            return cipher;
        }

        /**
         * 12 bytes is the GCM nonce size used here; 16 matches the AES block size that CBC needs.
         */
        private int ivLength() {
            return strong ? 12 : 16;
        }

        @Override
        public String encrypt(String plainText) {
            if (plainText == null) {
                return null;
            }
            try {
                // A new random IV on each call means the same text encrypts to a different string
                // each time.
                byte[] iv = new byte[ivLength()];
                instance().random.nextBytes(iv);
                byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
                // The layout is the IV followed by the cipher text. For example, "abc" under CBC
                // pads to 16 bytes, giving 16 + 16 = 32 bytes or 44 Base64 characters. Under GCM
                // it gives 3 + 16-byte tag + 12 = 31 bytes, which is also 44 characters.
                byte[] out = new byte[iv.length + encrypted.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                SMLog.e(TAG, e, "aes encrypt failed");
                return null;
            }
        }

        @Override
        public String decrypt(String encryptedText) {
            if (encryptedText == null) {
                return null;
            }
            try {
                byte[] data = Base64.decode(encryptedText, Base64.NO_WRAP);
                byte[] iv = new byte[ivLength()];
                // Input shorter than the IV makes arraycopy throw, which is caught and gives null.
                // A GCM tag that does not match throws from doFinal into the same catch.
                System.arraycopy(data, 0, iv, 0, iv.length);
                byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(data, iv.length, data.length - iv.length);
                return new String(plain, StandardCharsets.UTF_8);
            } catch (Exception e) {
                SMLog.e(TAG, e, "aes decrypt failed");
                return null;
            }
        }
    }

    /**
     * RSA in blocks (longer text is split into blocks that fit the key).
     */
    private static class RsaAlgorithm implements EncryptAlgorithm {
        private final String transformation;
        private final int maxPlainBlock;

        RsaAlgorithm(String transformation, int maxPlainBlock) {
            this.transformation = transformation;
            this.maxPlainBlock = maxPlainBlock;
        }

        /**
         * Each slice goes through its own doFinal, which resets the cipher for the next slice, and
         * the outputs are joined in order.
         */
        private byte[] run(int mode, Key key, byte[] input, int blockSize) throws Exception {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < input.length; offset += blockSize) {
                out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
            }
            return out.toByteArray();
        }

        @Override
        public String encrypt(String plainText) {
            if (plainText == null) {
                return null;
            }
            try {
                // The UTF-8 bytes are split into maxPlainBlock slices, and each slice becomes a
                // 256-byte block. For example, 500 bytes under PKCS#1 go as 245, 245 and 10,
                // producing 768 bytes.
                byte[] out = run(Cipher.ENCRYPT_MODE, instance().rsaKeyPair().getPublic(),
                        plainText.getBytes(StandardCharsets.UTF_8), maxPlainBlock);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                SMLog.e(TAG, e, "rsa encrypt failed");
                return null;
            }
        }

        @Override
        public String decrypt(String encryptedText) {
            if (encryptedText == null) {
                return null;
            }
            try {
                // Decryption slices by the 256-byte cipher block. The plain pieces are joined
                // before UTF-8 decoding, so a character split across two blocks is still read back
                // whole.
                byte[] plain = run(Cipher.DECRYPT_MODE, instance().rsaKeyPair().getPrivate(),
                        Base64.decode(encryptedText, Base64.NO_WRAP), RSA_KEY_BYTES);
                return new String(plain, StandardCharsets.UTF_8);
            } catch (Exception e) {
                SMLog.e(TAG, e, "rsa decrypt failed");
                return null;
            }
        }
    }
}
