package com.zaldatra.enki.engine.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the adventure's JSON from the assets and keeps the saved game's JSON in the application's
 * own internal files.
 */
public class FileUtils {

    /**
     * Reads a JSON file from the assets.
     *
     * @param path    asset path of the file
     * @param context context whose assets are read
     * @return the file's text, or null when it can't be read
     */
    public static String loadJSONFromAsset(String path, Context context) {
        try {
            return readAll(context.getAssets().open(path));
        } catch (IOException ex) {
            ex.printStackTrace();
            // Returns null instead of throwing, so callers must check for null before parsing.
            return null;
        }
    }

    /**
     * Reads a JSON file from the application's internal files.
     *
     * @param name    file name
     * @param context context whose files are read
     * @return the file's text, or null when it can't be read
     */
    public static String loadJSONFromFile(String name, Context context) {
        try {
            return readAll(context.openFileInput(name));
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a JSON text into the application's internal files, replacing any earlier file.
     *
     * @return true when the whole text was written
     */
    public static boolean saveJSONToFile(String name, String json, Context context) {
        // MODE_PRIVATE truncates an existing file, so a save replaces the old one. The stream is
        // closed even when the write fails.
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // Takes ownership of the stream it is given and closes it, also on a read error.
        try (InputStream is = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            // The bytes are decoded only once all are read, so a multi-byte UTF-8 character split
            // across two 4096-byte chunks still decodes whole.
            return buffer.toString("UTF-8");
        }
    }
}
