/*
 * Reads a file in fixed-size slices through one RandomAccessFile opened read-only, seeking to the
 * requested offset before each read so callers can fetch a file piece by piece. The read, write
 * and close methods are synchronized on the instance, so one thread cannot move the shared file
 * pointer while another is reading.
 */
package com.jalvovel.zenvovia.business.Util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class FileCutAccess implements Serializable {
    private RandomAccessFile oSavedFile;
    private long nPos;
    /**
     * Upper bound for one slice: 5 MiB, which is 5,242,880 bytes.
     */
    public static final int sliceSize = 5 * 1024 * 1024;


    public class Detail{
        public byte[] b;
        public int length;
    }

    /**
     * Allocates end minus start bytes, capped at sliceSize. For example, start 0 and end 8 MiB
     * give a 5 MiB buffer. The length field holds the count actually read: it can be smaller than
     * b.length near the end of the file, -1 at the end, and stays 0 if an IOException occurs.
     */
    public synchronized Detail getContent(long start, long end){
        byte[] b = null;
        Detail detail = new Detail();
        long length = end - start;
        if (length < sliceSize){
            b = new byte[(int)length];
        }else {
            b = new byte[sliceSize];
        }
        detail.b = b;
        try {
            oSavedFile.seek(start);
            detail.length = oSavedFile.read(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return detail;
    }

    public long getFileLength(){
        Long length = 0L;
        try {
            length = oSavedFile.length();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    public synchronized int write(byte[] b, int start, int length){
        int size = -1;
        try {
            oSavedFile.write(b, start, length);
            size = length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

    public synchronized void close() throws IOException {
        oSavedFile.close();
    }


    public FileCutAccess (String fileName, long pos) throws IOException {
        oSavedFile = new RandomAccessFile(fileName, "r");
        nPos = pos;
        oSavedFile.seek(nPos);
    }

    public FileCutAccess () throws IOException {
        this("", 0);
    }

}
