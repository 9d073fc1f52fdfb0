package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for MMKV, whose native library does not load on the JVM: the members the app calls,
 * keeping every value in one properties file under the app's files folder so values survive a
 * restart.
 */
public final class MMKV {
    private static File root;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        defaultInstance = null;
        return root.getPath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (root == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(root, "mmkv.default"));
        }
        return defaultInstance;
    }

    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    public boolean encode(String key, int value) {
        return encode(key, Integer.toString(value));
    }

    public boolean encode(String key, float value) {
        return encode(key, Float.toString(value));
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        String value = decodeString(key, null);
        // A stored text that is not a whole number, such as one written by encode(key, float),
        // makes Integer.parseInt throw NumberFormatException here, and Float.parseFloat does the
        // same for such text in decodeFloat. Real MMKV's decode calls do not throw Java exceptions
        // for such values.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public float decodeFloat(String key, float defaultValue) {
        String value = decodeString(key, null);
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    private boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
