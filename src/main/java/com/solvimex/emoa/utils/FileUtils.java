/*
 * Byte-level file helpers: writing a stream to a file from the start or from an offset, copying a
 * raw resource out, deleting trees, and reading names and sizes. Both writers use the same 8 KB
 * buffer loop and close the input stream they are given, so callers must not reuse that stream.
 * formatSize is package-visible and is also used for directory listings.
 */
package com.solvimex.emoa.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 把输入流整个写入file(覆盖)，写完关闭两端
     */
    public static void writeFile(InputStream in, File file) throws IOException {
        // Missing parent folders are created first, so a path inside a new folder can be written
        // directly.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 only at the end of the stream. A shorter read writes just len bytes,
            // so stale buffer contents never reach the file.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Both streams are closed in finally, even when a read or write throws.
            out.close();
            in.close();
        }
    }

    /**
     * 从offset处开始把输入流写入path(断点续传)，写完关闭两端
     */
    public static void writeRandowFile(InputStream in, String path, long offset) throws IOException {
        // Mode "rw" creates the file if it is missing but does not truncate it. Bytes before
        // offset are kept, and so are bytes past the written range when the file was already
        // longer.
        RandomAccessFile file = new RandomAccessFile(path, "rw");
        try {
            // Seeking past the current end is allowed, and the next write extends the file to that
            // point.
            file.seek(offset);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                file.write(buffer, 0, len);
            }
        } finally {
            file.close();
            in.close();
        }
    }

    /**
     * 把raw资源复制到destPath。The resource is found by the file name without its extension,
     * so "skin_blue.skin" copies R.raw.skin_blue. Returns false when there is no such resource or
     * the copy fails.
     */
    public static boolean moveRawToDir(Context context, String rawFileName, String destPath) {
        String name = rawFileName;
        // dot > 0 leaves a name that starts with a dot whole. Only the last extension is cut, so
        // "a.b.skin" looks up "a.b".
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // getIdentifier returns 0 when no raw resource has that name.
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId == 0) {
            Logger.e(TAG, "raw资源不存在: " + rawFileName);
            return false;
        }
        try {
            // writeFile closes the resource stream once the copy ends.
            writeFile(context.getResources().openRawResource(resId), new File(destPath));
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "复制raw资源失败: " + rawFileName, e);
            return false;
        }
    }

    /**
     * 删除文件或整个目录(含目录本身)。A path that does not exist counts as deleted.
     */
    public static boolean deleteDir(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            // listFiles returns null for a directory it cannot read. Such a directory is then only
            // passed to delete(), which fails while it still has children.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The non-short-circuit &= keeps deleting the remaining children after one
                    // fails, while still reporting the failure.
                    ok &= deleteRecursively(child);
                }
            }
        }
        // Children go first because File.delete removes only empty directories. delete() sits left
        // of &&, so the entry itself is always attempted.
        return file.delete() && ok;
    }

    /**
     * 路径中的文件名，如"/a/b/c.pdf"得到"c.pdf"
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return new File(path).getName();
    }

    /**
     * 文件字节数，不存在为0
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        // A directory or a missing path gives 0, not the directory's length.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 格式化的文件大小，如"1.50MB"
     */
    public static String getFormetFileSize(String path) {
        return formatSize(getFileSize(path));
    }

    static String formatSize(long size) {
        // The pattern #.00 always prints two decimals: 1536 bytes gives 1536 / 1024 = 1.5, shown
        // as "1.50KB".
        DecimalFormat df = new DecimalFormat("#.00");
        // Each bound belongs to the next unit: 1023 gives "1023B" and 1024 gives "1.00KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 把bitmap以JPEG(质量90)保存到path
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // A null bitmap is reported as an IOException, so callers handle it like any other write
        // error.
        if (bitmap == null) {
            throw new IOException("bitmap is null: " + path);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // Quality 90 of 100 applies to JPEG only, and any alpha channel is dropped in this
            // format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
