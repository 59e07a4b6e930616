/*
 * Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): answers of GET requests kept
 * as files, each with the time it stops being fresh.
 */
package com.duowan.mobile.netroid.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskCache {

    private final File directory;
    private final int maxSize;

    public DiskCache(File directory, int maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    private File fileFor(String key) {
        return new File(directory, Integer.toHexString(key.hashCode()) + "-" + key.length());
    }

    /** The cached text for key, or null when there is none or it has expired. */
    public synchronized String get(String key) {
        File file = fileFor(key);
        if (directory == null || !file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expires = in.readLong();
            String storedKey = in.readUTF();
            String text = in.readUTF();
            return expires >= System.currentTimeMillis() && storedKey.equals(key) ? text : null;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void put(String key, String text, long freshMillis) {
        if (directory == null || text.length() * 3L > maxSize) return;
        directory.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeLong(System.currentTimeMillis() + freshMillis);
            out.writeUTF(key);
            out.writeUTF(text);
        } catch (IOException e) {
            fileFor(key).delete();
        }
    }
}
