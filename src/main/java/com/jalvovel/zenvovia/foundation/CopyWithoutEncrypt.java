/*
 * Implements the encryptor contract as a plain file copy, so output matches input byte for byte in
 * both directions.
 */
package com.jalvovel.zenvovia.foundation;

/**
 * The fallback "encryptor": stores the file as a plain copy.
 */
public class CopyWithoutEncrypt implements IFileEncryptor {
    public static final String ID = "NE";

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public boolean encrypt(String inputFile, String outputFile) {
        return FileSystemHelper.copyFile(inputFile, outputFile);
    }

    @Override
    public boolean decrypt(String inputFile, String outputFile) {
        return FileSystemHelper.copyFile(inputFile, outputFile);
    }

    @Override
    public boolean isAvailable() {
        // Has no precondition, unlike encryptors that depend on an entity key.
        return true;
    }
}
