/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, so the whole file
 * never sits in memory. deleteFile forwards File.delete's success flag.
 */
package com.solvetia.ai.iplay.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of files, to check a downloaded update.
 */
public class Md5Util {

    /**
     * Lowercase hex MD5 of the file, "" when it cannot be read.
     */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so the 16-byte digest always becomes 32 lowercase
                // characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
