/*
 * Lists one directory level as maps of display fields for a file browser. getSonNode reads the
 * entries once and orders them newest first. For each folder it also reads that folder's children
 * to count subfolders and files. Each map is keyed by the private FILE_INFO_* strings, so callers
 * must read it with those literal values.
 */
package com.solvimex.emoa.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 列举目录内容
 */
public class GetFilesUtils {
    /**
     * These keys are private, so code that reads the maps must use the same literal strings.
     */
    private static final String FILE_INFO_NAME = "fName";
    private static final String FILE_INFO_ISFOLDER = "fIsDir";
    private static final String FILE_INFO_TYPE = "fFileType";
    private static final String FILE_INFO_NUM_SONDIRS = "fSonDirs";
    private static final String FILE_INFO_NUM_SONFILES = "fSonFiles";
    private static final String FILE_INFO_PATH = "fPath";
    private static final String FILE_INFO_SIZE = "fSize";
    private static final String FILE_INFO_CREATION_DATE = "fCreationDate";

    private static GetFilesUtils sInstance;

    public static GetFilesUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GetFilesUtils();
        }
        return sInstance;
    }

    private GetFilesUtils() {
    }

    /**
     * 目录dir下的直接子项，最近修改的在前；目录不存在或不可读时返回null。
     * Every entry holds all eight keys with non-null values: fName, fIsDir (Boolean), fFileType
     * (extension without the dot, case kept; "" for folders), fSonDirs / fSonFiles (Integer
     * counts, 0 for files), fPath (absolute), fSize (formatted, e.g. "12.30KB"), fCreationDate
     * ("yyyy-MM-dd HH:mm" of the last change).
     */
    public List<Map<String, Object>> getSonNode(String dir) {
        if (dir == null) {
            return null;
        }
        // listFiles gives null for a missing path, a plain file or an unreadable folder, and each
        // of these is returned as null.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Comparing the long difference by its sign avoids the overflow a cast to int
                // could cause. With f1 at time 100 and f2 at time 200 the result is 1, which
                // places f1 after f2, so newer entries come first.
                long diff = f2.lastModified() - f1.lastModified();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        // A new formatter is made on every call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Map<String, Object>> list = new ArrayList<>();
        for (File file : files) {
            Map<String, Object> info = new HashMap<>();
            boolean isDir = file.isDirectory();
            int sonDirs = 0;
            int sonFiles = 0;
            if (isDir) {
                // Only direct children are counted, not deeper levels. An unreadable folder counts
                // as 0 folders and 0 files.
                File[] sons = file.listFiles();
                if (sons != null) {
                    for (File son : sons) {
                        if (son.isDirectory()) {
                            sonDirs++;
                        } else {
                            sonFiles++;
                        }
                    }
                }
            }
            info.put(FILE_INFO_NAME, file.getName());
            info.put(FILE_INFO_ISFOLDER, isDir);
            // Folders get "" even when their name contains a dot.
            info.put(FILE_INFO_TYPE, isDir ? "" : getFileType(file.getName()));
            info.put(FILE_INFO_NUM_SONDIRS, sonDirs);
            info.put(FILE_INFO_NUM_SONFILES, sonFiles);
            info.put(FILE_INFO_PATH, file.getAbsolutePath());
            // Folders get "" because File.length() does not give the size of their contents.
            info.put(FILE_INFO_SIZE, isDir ? "" : FileUtils.formatSize(file.length()));
            // File offers no creation time, so fCreationDate holds the last-modified time.
            info.put(FILE_INFO_CREATION_DATE, format.format(new Date(file.lastModified())));
            list.add(info);
        }
        return list;
    }

    private static String getFileType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // This takes the text after the last dot: "a.tar.gz" gives "gz", and ".hidden" gives
        // "hidden". A name with no dot, or one ending in a dot, gives "".
        return dot >= 0 ? fileName.substring(dot + 1) : "";
    }
}
