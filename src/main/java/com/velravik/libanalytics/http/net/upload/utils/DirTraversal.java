package com.velravik.libanalytics.http.net.upload.utils;

import java.io.File;
import java.util.LinkedList;

/**
 * Lists the log files of a folder written within a time range.
 */
public class DirTraversal {

    /**
     * Files (not folders) directly in dirPath whose last change lies in [startTime, endTime].
     */
    public static LinkedList<File> listLinkedFiles(String dirPath, long startTime, long endTime) {
        LinkedList<File> result = new LinkedList<>();
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            long modified = file.lastModified();
            if (file.isFile() && modified >= startTime && modified <= endTime) {
                result.add(file);
            }
        }
        return result;
    }
}
