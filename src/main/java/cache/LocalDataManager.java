/*
 * Stores text values on disk, one file per key inside a single folder. Objects are turned into
 * Gson JSON text before they are stored and parsed back on read. The create factory makes sure the
 * folder exists, while the constructor takes it as given. Reads, writes and removes all go through
 * fileOf, so a key always maps to the same file.
 */
package cache;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File cache: each key is one file in the cache folder, holding text. Objects are kept as their
 * Gson JSON, so getString on an object key returns that JSON.
 */
public class LocalDataManager {

    public final File dir;
    public final Gson gson = new Gson();

    public LocalDataManager(File dir) {
        this.dir = dir;
    }

    public static LocalDataManager create(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("can't make cache dir " + dir);
        }
        return new LocalDataManager(dir);
    }

    public File fileOf(String key) {
        // The file name is the key's hashCode in decimal, so key "a" is stored in a file named 97.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public File find(String key) throws FileNotFoundException {
        File file = fileOf(key);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }

    /**
     * Null when nothing is stored under key.
     */
    public String getString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void putString(String key, String value) {
        try {
            // An existing file is overwritten; a null value is written as the text null, and write
            // errors are only printed.
            Files.write(fileOf(key).toPath(), String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public <T> T getObject(String key, Class<T> cls) {
        // A missing or unreadable entry gives a null string, which Gson parses to null.
        return gson.fromJson(getString(key), cls);
    }

    public void putObject(String key, Object value) {
        putString(key, gson.toJson(value));
    }

    public void remove(String key) {
        fileOf(key).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
