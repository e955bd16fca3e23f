package com.jalvovel.zenvovia.foundation.util.security;

/**
 * Turns plain text into stored text and back; null stays null.
 */
public interface EncryptAlgorithm {
    /**
     * Implementations here log and return null on failure instead of throwing.
     */
    String encrypt(String plainText);

    String decrypt(String encryptedText);
}
