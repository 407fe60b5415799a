/*
 * Binds a pretty-printing Gson instance to a single JSON file, so one object can be written to
 * that path and read back from it. Reading first writes the supplied default object if the file is
 * missing or has zero length, then parses the file into an instance of the default's runtime
 * class. Read failures are rethrown unchecked. Write failures are only printed.
 */
package com.github.norlarel.vvvoice.common.sgson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SGsonFile {
    private final Gson gson;
    private final File file;

    /**
     * Doesn't work with properties that should be null by default
     */
    public SGsonFile(File file) {
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        this.file = file;
    }

    public <T> T fromJsonToObject(T defaultObject) {
        if (!file.exists() || file.length() <= 0) //If file doesn't exist or empty, recreate it
            writeJsonFile(defaultObject);

        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // The class comes from the default object at run time, so defaultObject must be
            // non-null, and a subclass instance yields that subclass.
            return gson.fromJson(reader, (Class<T>)defaultObject.getClass());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeJsonFile(Object object) {
        try {
            File directory = file.getParentFile();

            if (directory != null && !directory.exists()) {
                // Parent directories are created first because Files.write does not create missing
                // directories for a new path.
                directory.mkdirs();
            }

            byte[] bytes = gson.toJson(object).getBytes(StandardCharsets.UTF_8);
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            // The failure is not propagated, so a caller such as fromJsonToObject goes on to read
            // whatever is on disk.
            e.printStackTrace();
        }
    }

    public File getFile() {
        return file;
    }
}
