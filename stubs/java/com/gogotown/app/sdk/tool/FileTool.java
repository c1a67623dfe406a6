// Stand-in for the maker's SDK class FileTool: file sizes, folder clearing, writing bytes to a file and a file's MD5.
package com.gogotown.app.sdk.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileTool {
    /** Deletes everything inside the folder; the folder itself stays. */
    public static void clearFolder(File folder) {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) clearFolder(f);
            f.delete();
        }
    }

    public static void getFile(byte[] data, String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static long getFileFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File f) {
        File[] children = f.listFiles();
        if (children == null) return f.isFile() ? f.length() : 0;
        long total = 0;
        for (File c : children) total += size(c);
        return total;
    }

    /** Length in bytes, 0 when the file does not exist. */
    public static long getFileSize(String path) {
        File f = new File(path);
        return f.isFile() ? f.length() : 0;
    }

    /** Lower-case hex MD5 of the file, or null when it cannot be read. */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
