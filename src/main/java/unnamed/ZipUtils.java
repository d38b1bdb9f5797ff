/*
 * Extracts every entry of a zip file under a target directory. Entries whose canonical path leaves
 * that directory are refused, and any failure is reported by returning null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    // Returns the last directory entry extracted, or unzipPath if there was none
    public static String unzip(String zipPath, String unzipPath) {
        // Any exception, including the outside-directory IOException, ends in the catch and
        // returns null. Files written before the failure are left in place.
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            String curName = unzipPath;
            // Canonicalised once, so each entry is compared against a fully resolved base path.
            String basePath = new File(unzipPath + "/").getCanonicalPath();
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                String path = unzipPath + "/" + zipEntry.getName();
                // An entry name such as "../x" resolves outside the base and aborts the whole
                // extraction.
                if (!isInside(basePath, new File(path))) {
                    throw new IOException("Zip entry outside target directory: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Only directory entries update curName, so the result is the last directory
                    // seen in entry order.
                    curName = path;
                } else {
                    // Parent folders are created for file entries too, since an archive need not
                    // list directory entries before their files.
                    File parent = new File(path.substring(0, path.lastIndexOf("/")));
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
                    BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    // Copies through a 100 KB buffer until read returns -1.
                    byte[] buffer = new byte[1024 * 100];

                    int readCount = bis.read(buffer);
                    while (readCount != -1) {
                        bos.write(buffer, 0, readCount);
                        readCount = bis.read(buffer);
                    }
                    bis.close();
                    bos.close();
                }
            }
            return curName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isInside(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        // The separator suffix stops a sibling such as "/data/out2" from passing as inside
        // "/data/out". The base itself is accepted by the equality test.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
