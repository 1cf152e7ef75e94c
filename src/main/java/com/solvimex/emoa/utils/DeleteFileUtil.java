/*
 * Deletes a file or directory tree by path. A null or missing path reports false, where deleteDir
 * would report true.
 */
package com.solvimex.emoa.utils;

import java.io.File;

/**
 * 删除本地文件
 */
public class DeleteFileUtil {

    /**
     * 删除文件(是目录时连同其内容)。Returns true only when something existed and is now gone.
     */
    public static boolean deleteFile(String path) {
        if (path == null || !new File(path).exists()) {
            return false;
        }
        return FileUtils.deleteDir(path);
    }
}
