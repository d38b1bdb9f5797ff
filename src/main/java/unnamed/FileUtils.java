package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class FileUtils {
    /**
     * Returns null when the file is missing and "" if opening or reading throws. The reader is
     * closed in every case.
     */
    public static String readFile(String parent, String child) {
        char[] buffer = null;

        Reader reader = null;
        try {
            File file = new File(parent, child);
            if (!file.exists()) {
                return null;
            }

            // Buffer length is the file size reported by File.length(), which no count of the
            // characters decoded from it exceeds. Reads go on until the end of the file.
            buffer = new char[(int)file.length()];
            reader = new FileReader(file);
            int length = 0;
            int read;
            while (length < buffer.length && (read = reader.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }

            return String.valueOf(buffer, 0, length);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return "";
    }

    /**
     * The folder dir inside the app's cache folder, created if needed.
     */
    public static File getCacheDir(Context context, String dir) {
        File file = new File(context.getCacheDir(), dir);
        file.mkdirs();
        return file;
    }

    /**
     * Deletes a file, or a folder with everything in it. A null or missing file is ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
