/*
 * Contract for an identified, availability-checked encryptor converting one file into another.
 */
package com.jalvovel.zenvovia.foundation;

public interface IFileEncryptor {
    String getID();
    boolean encrypt(String inputFile, String outputFile);
    boolean decrypt(String imputFile, String outputFile);
    boolean isAvailable();
}
