/*
 * Deletes files and folder trees, writes text or bytes to files, and reports file sizes. Writes
 * first go through FileUtil.createOrExistsFile, which makes missing parent folders, and then open
 * the stream. Failures come back as false or -1 instead of a thrown IOException.
 */
package com.tellalor.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * File deletes, writes and sizes.
 */
public class FileIOUtils {

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted (true). A directory is never removed here and gives
        // false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Deletes the folder with all it holds.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when the path is a plain file or can't be listed; then only
        // dir.delete runs.
        if (children != null) {
            for (File child : children) {
                // Depth-first: folders are emptied before their own delete. The first child that
                // fails stops the walk and leaves the rest in place.
                if (child.isDirectory() ? !deleteDir(child) : !child.delete()) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean write(String path, String content) {
        File file = new File(path);
        if (!FileUtil.createOrExistsFile(file)) {
            return false;
        }
        // Opening without append truncates, so the file ends up holding only content, as UTF-8.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Appends the bytes to the file, creating it when needed.
     */
    public static boolean append2File(byte[] data, String path) {
        File file = new File(path);
        if (!FileUtil.createOrExistsFile(file)) {
            return false;
        }
        // The true flag opens in append mode, so the bytes go after the existing ones.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The size in bytes, or -1 when there is no such file.
     */
    public static long getFileSize(String path) {
        File file = path == null ? null : new File(path);
        // Folders also give -1, since only paths where isFile is true are measured.
        return file != null && file.isFile() ? file.length() : -1;
    }
}
