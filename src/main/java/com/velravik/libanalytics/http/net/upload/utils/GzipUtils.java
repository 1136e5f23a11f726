/*
 * Writes and reads gzip-wrapped ustar archives that hold a single flat level of regular files.
 * compresser gives each file a 512-byte header from header and put, then the file's bytes padded
 * to the block size, then two zero blocks, all written to a .tmp file that is renamed at the end.
 * decompress walks the same layout back (header, data, padding) until it meets a header whose
 * first byte is zero. Both use copy, which moves an exact byte count.
 */
package com.velravik.libanalytics.http.net.upload.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Packs files into a gzip-compressed tar archive and unpacks one.
 */
public class GzipUtils {
    /**
     * Tar block size: every header, and each file's data after padding, is a multiple of these
     * bytes.
     */
    private static final int BLOCK = 512;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    /**
     * Packs srcPath (one file, or the files directly in a folder) into destDir/name.tar.gz.
     */
    public static File compresser(String srcPath, String destDir, String name) throws IOException {
        File src = new File(srcPath);
        File result = new File(destDir, name + ".tar.gz");
        List<File> files = new ArrayList<>();
        // Only regular files directly in the folder are packed, and subfolders are skipped. The
        // listing is taken before the .tmp file exists, so that file is never packed, and the
        // archive itself is left out when destDir is the source folder.
        if (src.isDirectory()) {
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isFile() && !child.equals(result)) {
                        files.add(child);
                    }
                }
            }
        } else {
            files.add(src);
        }
        File tmp = new File(destDir, name + ".tar.gz.tmp");
        OutputStream out = new GZIPOutputStream(new FileOutputStream(tmp));
        try {
            for (File file : files) {
                out.write(header(file.getName(), file.length(), file.lastModified()));
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out, file.length());
                } finally {
                    in.close();
                }
                // Pads the data to the next block boundary: a 1000-byte file gets (512 - 488) %
                // 512 = 24 zero bytes, and a 1024-byte file gets 0.
                out.write(new byte[(int) ((BLOCK - file.length() % BLOCK) % BLOCK)]);
            }
            // Two zero blocks close the archive; decompress stops at the first one.
            out.write(new byte[2 * BLOCK]);
        } finally {
            out.close();
        }
        // The old archive is removed first so the rename can take its name. If the rename fails,
        // an IOException is thrown and the .tmp file stays where it is.
        result.delete();
        if (!tmp.renameTo(result)) {
            throw new IOException("cannot write " + result);
        }
        return result;
    }

    /**
     * Unpacks a tar.gz archive into destDir.
     */
    public static void decompress(File srcFile, String destDir) throws IOException {
        InputStream in = new GZIPInputStream(new FileInputStream(srcFile));
        try {
            byte[] header;
            while (true) {
                ByteArrayOutputStream block = new ByteArrayOutputStream();
                // A stream that ends inside this header makes copy throw "archive truncated".
                copy(in, block, BLOCK);
                header = block.toByteArray();
                // An all-zero trailer block has a zero first name byte, which ends the walk.
                if (header[0] == 0) {
                    break;
                }
                String name = new String(header, 0, 100, ASCII).trim();
                // The size field holds octal text: "00000001750" parses to 1000 bytes.
                long size = Long.parseLong(new String(header, 124, 11, ASCII).trim(), 8);
                // Only the last part of the stored name is used, so every entry is written
                // directly into destDir.
                OutputStream out = new FileOutputStream(new File(destDir, new File(name).getName()));
                try {
                    copy(in, out, size);
                } finally {
                    out.close();
                }
                // Skips the padding that compresser wrote after the data, using the same formula.
                in.skip((BLOCK - size % BLOCK) % BLOCK);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Fills the ustar layout: name at 0, mode, uid and gid at 100 to 116, size at 124, mtime in
     * seconds at 136, checksum at 148, type '0' at 156, and the "ustar" magic with version "00" at
     * 257.
     */
    private static byte[] header(String name, long size, long mtime) {
        byte[] h = new byte[BLOCK];
        put(h, 0, name, 100);
        put(h, 100, "0000644", 8);
        put(h, 108, "0000000", 8);
        put(h, 116, "0000000", 8);
        put(h, 124, String.format("%011o", size), 12);
        put(h, 136, String.format("%011o", mtime / 1000), 12);
        h[156] = '0';
        put(h, 257, "ustar", 6);
        put(h, 263, "00", 2);
        // The checksum field counts as eight spaces while the sum is taken. The sum of all
        // unsigned header bytes is then written as six octal digits, and the spaces after them
        // stay in place.
        for (int i = 148; i < 156; i++) {
            h[i] = ' ';
        }
        long sum = 0;
        for (byte b : h) {
            sum += b & 0xff;
        }
        put(h, 148, String.format("%06o", sum), 7);
        return h;
    }

    private static void put(byte[] h, int offset, String value, int max) {
        byte[] bytes = value.getBytes(ASCII);
        // At most max - 1 bytes are copied, so each field keeps a trailing zero byte; a name
        // longer than 99 bytes is cut short.
        System.arraycopy(bytes, 0, h, offset, Math.min(bytes.length, max - 1));
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        long left = size;
        // Loops until exactly size bytes have moved, since a read may return fewer bytes than
        // asked for; a stream that ends early throws instead of returning short data.
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                throw new IOException("archive truncated");
            }
            out.write(buffer, 0, n);
            left -= n;
        }
    }
}
