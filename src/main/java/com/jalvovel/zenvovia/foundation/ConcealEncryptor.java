/*
 * Encrypts and decrypts whole files with AES/CBC/PKCS5Padding under a key that cipher() derives on
 * every call by hashing the install key together with the entity bytes. encrypt writes a fresh
 * 16-byte IV at the head of the output, followed by the ciphertext. decrypt reads that IV back
 * before wrapping the rest of the file in a CipherInputStream. Both delete the output file and
 * return false on any exception. A file can only be read back with the same install key and the
 * same entity.
 */
package com.jalvovel.zenvovia.foundation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts files with AES/CBC for one entity (the user): the key is the SHA-256 of a random
 * install key (kept in the app's private preferences) and the entity. Each file starts with its
 * random IV.
 */
public class ConcealEncryptor implements IFileEncryptor {
    public static final String ID = "CE";
    private static final String KEY_PREFS = "conceal_key_chain";
    private static final String KEY_NAME = "file_key";
    private static final int IV_LENGTH = 16;

    private final byte[] entity;

    public ConcealEncryptor(byte[] entity) {
        this.entity = entity;
    }

    @Override
    public String getID() {
        return ID;
    }

    /**
     * Synchronized so that two first callers cannot each make and store a different key. commit
     * writes synchronously, so the key is persisted before any file is encrypted with it.
     */
    private static synchronized byte[] installKey() {
        SharedPreferences prefs = AppContext.instance().getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_NAME, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        // 32 random bytes made once per install; if these preferences are cleared, the key is gone
        // and files encrypted earlier can no longer be decrypted.
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString(KEY_NAME, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }

    private Cipher cipher(int mode, byte[] iv) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(installKey());
        digest.update(entity);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // SHA-256 gives 32 bytes, so the cipher runs AES with a 256-bit key; a different entity
        // yields a different key from the same install key.
        cipher.init(mode, new SecretKeySpec(digest.digest(), "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    @Override
    public boolean encrypt(String inputFile, String outputFile) {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        try (InputStream in = new FileInputStream(inputFile);
             OutputStream fileOut = new FileOutputStream(outputFile)) {
            // The IV goes out in clear before the cipher stream wraps fileOut, and decrypt depends
            // on this layout.
            fileOut.write(iv);
            // Closing the CipherOutputStream writes the final padded block. A 100-byte input
            // becomes 112 ciphertext bytes, so the file is 128 bytes with the IV.
            try (OutputStream out = new CipherOutputStream(fileOut, cipher(Cipher.ENCRYPT_MODE, iv))) {
                copy(in, out);
            }
            return true;
        } catch (Exception e) {
            SMLog.e("SMEncryptor", e, "encrypt failed %s", inputFile);
            new File(outputFile).delete();
            return false;
        }
    }

    @Override
    public boolean decrypt(String inputFile, String outputFile) {
        try (InputStream fileIn = new FileInputStream(inputFile);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] iv = new byte[IV_LENGTH];
            // A file shorter than the IV is rejected before any cipher is built.
            if (fileIn.read(iv) != IV_LENGTH) {
                throw new IOException("file too short");
            }
            try (InputStream in = new CipherInputStream(fileIn, cipher(Cipher.DECRYPT_MODE, iv))) {
                copy(in, out);
            }
            return true;
        } catch (Exception e) {
            SMLog.e("SMEncryptor", e, "decrypt failed %s", inputFile);
            new File(outputFile).delete();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    public boolean isAvailable() {
        // cipher() feeds entity into the digest, so callers check this before encrypting or
        // decrypting.
        return entity != null && entity.length > 0;
    }
}
