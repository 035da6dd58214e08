/*
 * Extracts a ZIP file into a destination folder, taking either every entry or only those whose
 * names contain a given text. Entry names are read as GBK and backslashes become slashes. Names
 * containing "../" are logged and skipped. Each entry goes through extractEntry, which writes the
 * entry and records its output file; the first failed entry ends the run. A separate helper
 * unpacks Base64-encoded GZIP text.
 */
package app.zip;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压ZIP文件的工具类
 */
public class ZipUtils {

    /**
     * zip解压缩
     *
     * @param zipFile  ZIP压缩文件
     * @param destDir  解压目标文件夹
     * @param extracts 需要解压缩的文件
     * @return 解压后的文件
     */
    public static List<File> unzipWithFilter(File zipFile, File destDir, String extracts) throws IOException {
        // A null zip or destination gives null rather than an empty list.
        if (zipFile == null || destDir == null) {
            return null;
        }
        List<File> success = new ArrayList<>();
        // The ZIP is closed in the finally block on every path, including early returns.
        ZipFile zf = new ZipFile(zipFile, Charset.forName("GBK"));
        Enumeration<?> entries = zf.entries();
        try {
            // A null, empty or all-whitespace filter takes the extract-everything branch.
            if (StringUtils.isSpace(extracts)) {
                while (((Enumeration) entries).hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) ((Enumeration) entries).nextElement());
                    String entryName = entry.getName().replace("\\", "/");
                    if (entryName.contains("../")) {
                        Log.e("ZipUtils", "entryName: " + entryName + " is dangerous!");
                        continue;
                    }
                    if (!extractEntry(destDir, success, zf, entry, entryName)) {
                        // A failed entry stops the whole extraction. The returned list then ends
                        // with that entry's file even though the file was not written.
                        return success;
                    }
                }
            } else {
                while (((Enumeration) entries).hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) ((Enumeration) entries).nextElement());
                    String entryName = entry.getName().replace("\\", "/");
                    if (entryName.contains("../")) {
                        Log.e("ZipUtils", "entryName: " + entryName + " is dangerous!");
                        continue;
                    }
                    // The filter is a substring test on the normalized name, so "img" matches both
                    // "a/img/b.png" and "img.txt".
                    if (entryName.contains(extracts) && !extractEntry(destDir, success, zf, entry, entryName)) {
                        return success;
                    }
                }
            }
            return success;
        } finally {
            zf.close();
        }
    }

    /**
     * zip解压缩
     *
     * @param zipFile ZIP压缩文件
     * @param destDir 解压目标文件夹
     * @return 解压后的文件
     */
    public static List<File> unzip(File zipFile, File destDir) throws IOException {
        return unzipWithFilter(zipFile, destDir, null);
    }

    /**
     * 解压单个条目
     *
     * @return 是否成功
     */
    public static boolean extractEntry(File destDir, List<File> success, ZipFile zf, ZipEntry entry, String entryName) throws IOException {
        // Directory entries only need the folder. File entries first get their parent folders and
        // an empty file through createOrExistsFile.
        File outFile = new File(destDir, entryName);
        success.add(outFile);
        if (entry.isDirectory()) {
            return FileUtils.createOrExistsDir(outFile);
        }
        if (!FileUtils.createOrExistsFile(outFile)) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(zf.getInputStream(entry));
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Throwable e) {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            throw e;
        }
        in.close();
        out.close();
        return true;
    }

    /**
     * Text packed as Base64 of GZIP data, unpacked; text that is not packed so is given back as is.
     */
    public static String decompress(String text) {
        // Invalid Base64, data that is not GZIP, or a read error all fall into the catch and
        // return the input unchanged. Output is decoded as UTF-8.
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(
                new java.io.ByteArrayInputStream(android.util.Base64.decode(text, android.util.Base64.DEFAULT)))) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
