/*
 * Stores files under the name encryptorID-fileID and moves them onto the default encryptor when
 * they are found. encryptorMap() builds, once per logged-in user, an ordered map of the available
 * encryptors, with Conceal first and plain copy second, and getInstance() takes its first entry as
 * the default. Lookups try each encryptor prefix in map order to find the stored file. A file
 * found under another prefix is decrypted to a temp or output file, encrypted again under the
 * default prefix while _reEncryptLock is held, and the old file is then deleted. resetEncryptor()
 * drops both cached values so they are rebuilt on next use.
 */
package com.jalvovel.zenvovia.business;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.ConcealEncryptor;
import com.jalvovel.zenvovia.foundation.CopyWithoutEncrypt;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.IFileEncryptor;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.PerformanceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * DefaultFileEncryptor
 * <p/>
 * Encrypted files are stored with the name encryptorID-fileID. New files are encrypted with the
 * default encryptor, the first available one. A file found encrypted with another encryptor is
 * re-encrypted with the default one, and the old encrypted file is deleted.
 */
public class DefaultFileEncryptor {

    // the default Encryptor, the first available one; every new file is encrypted with it
    private static IFileEncryptor _defaultEncryptor;

    // run one at each time, avoid confliction of reEncrypt
    private static final Object _reEncryptLock = new Object();

    /**
     * available file encryptors by encryptor ID, built for the logged-in user
     */
    private static volatile LinkedHashMap<String, IFileEncryptor> _encryptorMap;

    /**
     * Only encryptors that report themselves available enter the map, so every key maps to a
     * usable encryptor, and insertion order decides which one becomes the default.
     */
    private static void appendEncryptorIfAvailable(LinkedHashMap<String, IFileEncryptor> map, IFileEncryptor encryptor) {
        if (encryptor.isAvailable()) {
            map.put(encryptor.getID(), encryptor);
        }
    }

    /**
     * Example: ID "c" and file ID "42" give "c-42". Callers prepend the folder directly, so the
     * folder must already end with a separator.
     */
    private static String joinEncryptorIDAndFileID(String encryptorID, String fileID) {
        return encryptorID + "-" + fileID;
    }


    /**
     * Encrypt the file with encryptor, and store with file name: encryptorID-sourceFileName
     *
     * @param targetFolder the file's folder
     * @param targetFileID the file's name, may not with encryptorID prefix
     * @return the Encrypted file path, if encrypt succeed; null, else
     */
    public static String encryptFile(String sourcePath, String targetFolder, String targetFileID) {
        // New files always go to the default encryptor. The first call builds the map, which
        // throws IllegalStateException when no user ID is saved.
        IFileEncryptor encryptor = DefaultFileEncryptor.getInstance();
        String encryptedFileID = joinEncryptorIDAndFileID(encryptor.getID(), targetFileID);
        String encryptedFilePath = targetFolder + encryptedFileID;

        String key = "DefaultFileEncryptor encrypt " + sourcePath;
        // The key includes the source path, so each file gets its own start/end timing pair.
        PerformanceMonitor.instance().start(key);

        boolean result = encryptor.encrypt(sourcePath, encryptedFilePath);

        PerformanceMonitor.instance().end(key);

        // A null result is the only failure signal given to callers.
        return result ? encryptedFilePath : null;
    }

    /**
     * encrypt the plain file with the default encryptor, store it as encryptorID-encryptedFileName
     * in the encrypted folder, and delete the old encrypted file if encrypt succeeds
     *
     * @param filePlain            the file to be encrypted
     * @param encryptedFolder      the encrypted file folder
     * @param oldEncryptedFileName the old encrypted file name
     * @param encryptedFileName    the file name, without encryptorID prefix
     * @return the new encrypted file path, null if it already existed or encrypt failed
     */
    private static String reEncryptFileWithDefaultEncryptor(String filePlain, String encryptedFolder, String oldEncryptedFileName, String encryptedFileName) {
        // NOTE: must add syncronized, to avoid intercept thread, will corrupt temp file
        synchronized (_reEncryptLock) {
            // Generate the re encrypted target file path first, without Encrypt
            String encryptedFileID = joinEncryptorIDAndFileID(getInstance().getID(), encryptedFileName);
            // The target is always named with the default encryptor's prefix, whatever prefix the
            // old file had.
            String encryptedFilePath = encryptedFolder + encryptedFileID;

            // If the default-prefixed file already exists, another caller has already migrated it.
            // Returning here leaves both files alone and never overwrites the existing copy.
            if (FileSystemHelper.isPathExist(encryptedFilePath)) {
                // concurrent happens, the target file already existed, skip future works
                return null;
            }

            // then, encrypt DECRYPTED file content
            boolean result = getInstance().encrypt(filePlain, encryptedFilePath);
            // if encrypt succeed, remove the old encrypted file
            if (result) {
                // The old file is deleted only after the new one is written, so a failed encrypt
                // never removes the only copy.
                FileSystemHelper.deleteFile(encryptedFolder + oldEncryptedFileName);
            }
            return result ? encryptedFilePath : null;
        }
    }

    /**
     * Get the matched encryptorID with targetFileID
     *
     * @param targetFolder the encrypted folder
     * @param targetFileID the file name, which no encryptorID added yet
     * @return the matched encryptor ID, null if none
     */
    private static String getMatchedEncryptorID(String targetFolder, String targetFileID) {
        // for each encryptor available, look up the encrypted file
        for (String encryptID : encryptorMap().keySet()) {
            // Keys are tried in insertion order. With keys "c" then "p", the method checks
            // folder+"c-42" and then folder+"p-42", so when both exist the default encryptor's
            // copy wins.
            String encryptedFileID = joinEncryptorIDAndFileID(encryptID, targetFileID);
            String encryptedFilePath = targetFolder + encryptedFileID;

            if (FileSystemHelper.isPathExist(encryptedFilePath)) {
                return encryptID;
            }
        }
        // Null means no prefixed copy exists. A file stored under the bare ID is not found here.
        return null;
    }

    /**
     * Returns whichever prefixed copy exists and never re-encrypts, even when that copy uses a
     * non-default encryptor.
     */
    public static String getEncryptedFilePathWithNoEncrypt(String targetFolder, String targetFileID) {
        String encryptorID = getMatchedEncryptorID(targetFolder, targetFileID);

        if (encryptorID == null) {
            // signal of file not downloaded or have been removed, return null directly
            return null;
        }

        String encryptedFilePath = targetFolder + joinEncryptorIDAndFileID(encryptorID, targetFileID);
        // This repeats the existence check that matched the prefix, so it gives null only if the
        // file disappeared in between.
        return FileSystemHelper.isPathExist(encryptedFilePath) ? encryptedFilePath : null;
    }

    /**
     * Get Encrypted File from any of the encryption type,
     * execute reencrypt is necessary
     *
     * @param targetFolder the compound (file id + encryption Type) name folder
     * @param targetFileID the original file ID
     * @return the encrypted file path, if target file not exist or encryption failed, return null
     */
    public static String getExistKnownEncryptedFilePath(String targetFolder, String targetFileID) {
        // get matched encryptor ID
        String encryptorID = getMatchedEncryptorID(targetFolder, targetFileID);

        if (encryptorID != null) {
            String encryptedFilePath = targetFolder + joinEncryptorIDAndFileID(encryptorID, targetFileID);

            // Only a non-default prefix starts a migration. The result is then the new
            // default-prefixed path, or null if decrypt or encrypt failed or another caller
            // already wrote the target.
            if (!getInstance().getID().equals(encryptorID)) {
                // file encrypted with another encryptor, re-encrypt it with the default one
                return reEncryptWithDefault(targetFolder, targetFileID, encryptorID);
            }

            return encryptedFilePath;
        } else {
            // file stored without encryptor prefix
            if (FileSystemHelper.isPathExist(targetFolder + targetFileID)) {
                // Passing null makes reEncryptWithDefault log and return null, so a file stored
                // under the bare ID yields null.
                return reEncryptWithDefault(targetFolder, targetFileID, null);
            } else {
                return null;
            }
        }
    }

    /**
     * decrypt the file encrypted with the given encryptor, then re-encrypt it with the default encryptor
     *
     * @param targetFolder the directory of target file
     * @param targetFileID the file name, without encryptorID prefix
     * @param encryptorID  the encryptorID tagging the file
     * @return the new encrypted file path if succeed, else null
     */
    private static String reEncryptWithDefault(String targetFolder, String targetFileID, String encryptorID) {
        // Without an encryptor ID there is no way to choose a decryptor, so the method stops here.
        if (encryptorID == null) {
            // no encryptor to decrypt the file with
            SMLog.e("SMEncryptor", "reEncryptWithDefault matchedEncryptorID is Null targetFolder{%s}, targetFileID{%s}", targetFolder, targetFileID);
            return null;
        }

        // encryptorID is non-null at this point, so this is the prefixed name, for example "c-42".
        String encryptedFile = encryptorID != null ? joinEncryptorIDAndFileID(encryptorID, targetFileID) : targetFileID;

        // decrypt old first
        String tempFile = AppContext.getTempDir() + targetFileID;

        // The plain temp copy is named by the bare file ID in the shared temp dir. Holding the
        // lock keeps two migrations of the same ID from writing that temp file at once. The nested
        // lock taken in reEncryptFileWithDefaultEncryptor is the same monitor, so it re-enters
        // without blocking.
        synchronized (_reEncryptLock) {
            // The ID came from the map's own keys via getMatchedEncryptorID, so the lookup finds
            // an encryptor unless the map was reset in between.
            if (encryptorMap().get(encryptorID).decrypt(targetFolder + encryptedFile, tempFile)) {
                // decrypt succeed, re encrypt with default encryptor
                String reEncryptedPath = reEncryptFileWithDefaultEncryptor(tempFile, targetFolder, encryptedFile, targetFileID);
                // The plaintext temp file is removed whether or not re-encryption succeeded.
                FileSystemHelper.deleteFile(tempFile);
                return reEncryptedPath;
            } else {
                // decrypt failed
                return null;
            }
        }
    }

    /**
     * Decrypt file from target folder
     * <p> file name has no encryptor prefix
     *
     * @param targetFolder 加密文件所在目录
     * @param targetFileID 加密文件定位符
     * @param outputPath   解密后的明文路径
     * @return 是否成功
     */
    public static boolean decryptFile(String targetFolder, String targetFileID, String outputPath) {
        // A null ID, meaning no prefixed copy exists, makes decryptSpecifiedTypeFile log and
        // return false.
        String matchedEncryptorID = getMatchedEncryptorID(targetFolder, targetFileID);

        return decryptSpecifiedTypeFile(targetFolder, matchedEncryptorID, targetFileID, outputPath);
    }

    /**
     * Decrypt the file with full path, get target encryptor type, then decrypt
     *
     * @param inputFileFullPath /a/b/c.jpg 加密文件完整路径
     * @param outputFilePath    解密后的明文路径
     * @return 是否成功
     */
    public static boolean decryptFileWithFullPath(String inputFileFullPath, String outputFilePath) {
        File inputFile = new File(inputFileFullPath);
        String inputFileName = inputFile.getName();
        // Example: "c-42.jpg" with key "c" gives ID "c" and rawFileID "42.jpg". A name with no
        // known prefix gives null, and the decrypt then returns false.
        String matchedEncryptorID = extractEncryptorIDFromName(inputFileName);
        String rawFileID = matchedEncryptorID != null ? extractFileID(inputFileName, matchedEncryptorID) : inputFileName;
        // The parent folder gets a trailing separator so that the later folder+name concatenation
        // forms a valid path.
        return decryptSpecifiedTypeFile(FileSystemHelper.appendSeparatorIfNecessary(inputFile.getParent()), matchedEncryptorID, rawFileID, outputFilePath);
    }

    /**
     * decrypt specified type file
     *
     * @param targetFolder   加密文件所在目录
     * @param matchedEncrypt 本次解密指定的解密工具
     * @param targetFileID   加密文件定位符
     * @param outputPath     解密后的明文路径
     * @return 是否成功
     */
    private static boolean decryptSpecifiedTypeFile(String targetFolder, String matchedEncrypt, String targetFileID, String outputPath) {
        if (matchedEncrypt != null) {
            // decrypt
            String inputFile = targetFolder + joinEncryptorIDAndFileID(matchedEncrypt, targetFileID);

            String key = "DefaultFileEncryptor decrypt " + inputFile;
            PerformanceMonitor.instance().start(key);

            // The plaintext is written to outputPath.
            boolean result = encryptorMap().get(matchedEncrypt).decrypt(inputFile, outputPath);
            // After decrypting with a non-default encryptor, the plaintext at outputPath is reused
            // as the source for migration. The migration result is ignored, so the return value
            // reports only the decrypt.
            if (result && !getInstance().getID().equals(matchedEncrypt)) {
                // file encrypted with another encryptor, re-encrypt it with the default one
                reEncryptFileWithDefaultEncryptor(outputPath, targetFolder, joinEncryptorIDAndFileID(matchedEncrypt, targetFileID), targetFileID);
            }

            // The timing also covers any migration done above.
            PerformanceMonitor.instance().end(key);

            return result;
        } else {
            SMLog.e("SMEncryptor", "decryptSpecifiedTypeFile matchedEncryptorID is Null folder{%s}, fileID{%s}", targetFolder, targetFileID);
            return false;
        }
    }

    /**
     * Builds the map lazily. Double-checked locking on the volatile field gives one shared map
     * until resetEncryptor() clears it. The build throws IllegalStateException if no user ID is
     * saved.
     */
    private static HashMap<String, IFileEncryptor> encryptorMap() {
        if (_encryptorMap == null) {
            // double checked locking, to prevent multithread run
            synchronized (DefaultFileEncryptor.class) {
                if (_encryptorMap == null) {
                    String savedUserID = UserInfoPrefs.instance().getUserId();
                    if (TextUtils.isEmpty(savedUserID)) {
                        throw new IllegalStateException("UserId is Null, maybe logged out, but job still run?");
                    }

                    // Conceal is inserted before CopyWithoutEncrypt, so Conceal becomes the
                    // default whenever it is available and plain copy is used otherwise.
                    LinkedHashMap<String, IFileEncryptor> map = new LinkedHashMap<>();
                    // the Conceal encryptor is keyed with the logged-in user's id
                    appendEncryptorIfAvailable(map, new ConcealEncryptor(savedUserID.getBytes()));
                    appendEncryptorIfAvailable(map, new CopyWithoutEncrypt());

                    // An empty map is still stored, and in that case getInstance() has no first
                    // entry to take.
                    if (map.size() == 0) {
                        // this should not happen, no encryptor available
                        SMLog.w("SMEncryptor", "No Encryptor available");
                    }
                    // The map is published only after it is fully filled, so readers of the
                    // volatile field never see it half built.
                    _encryptorMap = map;
                }
            }
        }

        return _encryptorMap;
    }

    private static IFileEncryptor getInstance() {
        if (_defaultEncryptor == null) {
            // double checked locking, to prevent multithread run
            synchronized (DefaultFileEncryptor.class) {
                if (_defaultEncryptor == null) {
                    // The first entry in insertion order becomes the default, and it stays cached
                    // until resetEncryptor().
                    Map.Entry<String, IFileEncryptor> first = encryptorMap().entrySet().iterator().next();
                    _defaultEncryptor = first.getValue();
                    SMLog.w("SMEncryptor", "FileEncryptor is[%s]", _defaultEncryptor.getClass().getSimpleName());
                }
            }
        }

        return _defaultEncryptor;
    }

    // this will return encryptorID
    private static String extractEncryptorIDFromName(String rawFileName) {
        Set<String> encryptorSet = encryptorMap().keySet();

        for (String encryptorID : encryptorSet) {
            // The match is a plain prefix test on the ID, without the dash, tried in map order.
            if (rawFileName.startsWith(encryptorID)) {
                return encryptorID;
            }
        }

        return null;
    }

    private static String extractFileID(String rawFileName, String encryptorID) {
        // one more pos for "-"
        int pos = encryptorID.length() + 1;
        // Example: "c-42.jpg" with ID "c" gives pos 2 and returns "42.jpg".
        return rawFileName.substring(pos);
    }


    // used for video encrypt, only the first 15 bytes are encrypted, the rest is not
    public static boolean videoCopy(String assetsSource, String targetName) throws IOException {
        // Copies the file and then XORs its first 15 bytes with the factor in place. Running the
        // same XOR again restores the original bytes.
        boolean result = false;
        File file = new File(assetsSource);
        // A missing source returns false before anything is created.
        if (!file.exists()) return false;
        int encryptNumber = 15;//需要加密的字节个数
        int tFactor = 0x61;//加/解密用的因子

        File copyFile = new File(targetName);
        SMLog.e("encrypt", "video protect start");
        if (!copyFile.exists()) {
            // If the parent path exists as a regular file, it is deleted so the folder can be
            // created in its place.
            String strFileName = copyFile.getParentFile().getAbsolutePath();
            File copyPath = new File(strFileName);
            if (copyPath.exists() && copyPath.isFile()) {
                copyPath.delete();
            }
            FileSystemHelper.ensureFolderExist(copyPath);
            copyFile.createNewFile();
        }
        SMLog.e("encrypt", "video protect end");
        // The copy writes over the empty target created above.
        result = FileSystemHelper.copyFile(assetsSource, targetName);

        if (result == false)
            return result;
        // Maps only bytes 0 to 14 read-write, so the rest of the file is left as copied.
        RandomAccessFile raf = new RandomAccessFile(targetName, "rw");
        MappedByteBuffer copyBuffer = raf.getChannel()
                .map(FileChannel.MapMode.READ_WRITE, 0, encryptNumber);
        //加密


        for (int i = 0; i < encryptNumber; i++) {
            byte b = copyBuffer.get(i);
            b ^= tFactor;
            copyBuffer.put(i, b);
        }
        // force() writes the changed bytes to the file before the channel is closed.
        copyBuffer.force();
        copyBuffer.clear();
        raf.close();

        return result;
    }

    // used for audio encrypt,only encrypt 最开头的15个字节,15个字节以后,数据不加密
    public static boolean audioCopy(String assetsSource, String targetName) throws IOException {
        // Same steps as videoCopy: copy, then XOR the first 15 bytes with 0x61 in place.
        boolean result = false;
        File file = new File(assetsSource);
        if (!file.exists()) return false;
        int encryptNumber = 15;//需要加密的字节个数
        int tFactor = 0x61;//加/解密用的因子

        File copyFile = new File(targetName);
        SMLog.e("encrypt", "audio protect start");
        if (!copyFile.exists()) {
            String strFileName = copyFile.getParentFile().getAbsolutePath();
            File copyPath = new File(strFileName);
            if (copyPath.exists() && copyPath.isFile()) {
                copyPath.delete();
            }
            FileSystemHelper.ensureFolderExist(copyPath);
            copyFile.createNewFile();
        }

        SMLog.e("encrypt", "audio protect end");
        result = FileSystemHelper.copyFile(assetsSource, targetName);

        if (result == false)
            return result;
        // Maps only the first 15 bytes, so bytes beyond them stay as copied.
        RandomAccessFile raf = new RandomAccessFile(targetName, "rw");
        MappedByteBuffer copyBuffer = raf.getChannel()
                .map(FileChannel.MapMode.READ_WRITE, 0, encryptNumber);
        //加密


        for (int i = 0; i < encryptNumber; i++) {
            byte b = copyBuffer.get(i);
            b ^= tFactor;
            copyBuffer.put(i, b);
        }
        // force() writes the changed bytes to the file before the channel is closed.
        copyBuffer.force();
        copyBuffer.clear();
        raf.close();

        return result;
    }





    /**
     * reset the encryptors, they are rebuilt on next use
     */
    public static void resetEncryptor() {
        // Takes the same class lock as the lazy builders, so a reset cannot interleave with a
        // build. Clearing the map also empties it for any caller still holding the old reference.
        synchronized (DefaultFileEncryptor.class) {
            _defaultEncryptor = null;

            if (_encryptorMap != null) {
                _encryptorMap.clear();
                _encryptorMap = null;
            }
        }
    }
}
