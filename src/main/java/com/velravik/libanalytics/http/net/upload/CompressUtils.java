/*
 * Gathers log or event files into a gzip archive inside a "log" folder placed beside the given
 * path, unpacks an archive there, and deletes that folder when done. Each method derives the
 * folder from the parent of its path argument. The zip, unzip and delete calls must therefore
 * share a parent directory to work on the same folder.
 */
package com.velravik.libanalytics.http.net.upload;

import com.velravik.libanalytics.http.net.upload.utils.DirTraversal;
import com.velravik.libanalytics.http.net.upload.utils.GzipUtils;
import com.velravik.libanalytics.http.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 上传Event(Gzip压缩)
 */

public class CompressUtils {

    //子目录名
    static final String LOGDIR = "log";

    //文件名
    static final String LOGFILES = "logs";

    //gz包名
    static final String LOGGZIP = "cache.tar.gz";


    /**
     * Compresses the single file at filepath into that folder and returns the archive's absolute
     * path.
     */
    public static String zipEvent(String logpath, String filepath) throws IOException {

        String specificPath = new File(logpath).getParent() + File.separator + LOGDIR + File.separator;
        FileUtils.createOrExistsDir(specificPath);

        File result = GzipUtils.compresser(filepath, specificPath, LOGFILES);
        return result.getAbsolutePath();
    }


    /**
     * Moves the files that DirTraversal picks for the time range into the log folder, then
     * compresses that folder in place. Equal start and end times are accepted, and an empty string
     * is returned when no file fits the range.
     */
    public static String zipLog(String logDirPath, long startTime, long endTime) throws IOException {

        if (startTime > endTime)
            throw new IllegalArgumentException("startTime should be less than endTime!");

        LinkedList<File> files = DirTraversal.listLinkedFiles(logDirPath, startTime, endTime);

        // no files fit the time-range.
        if (files == null || files.size() == 0) {
            return "";
        }

        //准备压缩文件夹的路径
        String specificPath = new File(logDirPath).getParent() + File.separator + LOGDIR + File.separator;
        FileUtils.createOrExistsDir(specificPath);

        //移动文件
        for (File file : files) {
            // Files are moved, not copied. For a logDirPath of /data/app/logs, each file leaves
            // that directory for /data/app/log/.
            file.renameTo(new File(specificPath + file.getName()));
        }

        //Gzip，返回压缩文件到指定目录
        File result = GzipUtils.compresser(specificPath, specificPath, LOGFILES);
        return result.getAbsolutePath();
    }

    /**
     * 解压本地的日志包
     */
    public static void unzipLog(String zipfilepath) throws IOException {
        String unzipfilepath = new File(zipfilepath).getParent() + File.separator + LOGDIR + File.separator;
        File srcFile = new File(unzipfilepath, LOGGZIP);
        GzipUtils.decompress(srcFile, unzipfilepath);
    }


    public static void deleteTempDir(String zipfilepath) {

        String pathname = new File(zipfilepath).getParent() + File.separator + LOGDIR + File.separator;
        FileUtils.deleteDir(pathname);
    }
}
