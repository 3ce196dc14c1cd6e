package com.dalvira.baselib.http.interacpt.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * A small file cache under the app's cache dir: each entry is a file holding its expiry time on
 * the first line and the value after it.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /**
     * Keeps the value for saveTimeMillis milliseconds.
     */
    public void put(String key, String value, int saveTimeMillis) {
        dir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file(key)))) {
            sink.writeUtf8((System.currentTimeMillis() + saveTimeMillis) + "\n").writeUtf8(value);
        } catch (IOException ignored) {
            // An entry that cannot be written is simply not cached.
        }
    }

    /**
     * The stored value, or null when there is none or it has expired.
     */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            if (Long.parseLong(source.readUtf8LineStrict()) >= System.currentTimeMillis()) {
                return source.readUtf8();
            }
        } catch (IOException | NumberFormatException ignored) {
            // An unreadable entry counts as none.
        }
        file.delete();
        return null;
    }

    private File file(String key) {
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
