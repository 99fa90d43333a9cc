/*
 * Writes files and whole directory trees into one zip archive. zipFiles opens the archive and
 * hands each input to zip, which recurses into directories and prefixes every entry with the path
 * above it.
 */
package com.ixnolix.cnlib.common.utils.extras;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件和目录
 */
public class ZipUtil {

    /** 把文件或目录（连同其中的全部文件）压缩到 zipFile */
    public static void zipFiles(Collection<File> files, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Each input's own name becomes the top of its entries, so two inputs with the same
            // name produce a duplicate entry, which ZipOutputStream rejects with a ZipException.
            for (File f : files) zip(out, f, f.getName());
        }
    }

    private static void zip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A name ending in "/" marks a directory entry, so empty directories survive in the
            // archive.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                // Entry paths always use "/", whatever the platform separator.
                for (File c : children) zip(out, c, name + "/" + c.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        // The input stream is closed before closeEntry, even when reading fails.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        out.closeEntry();
    }
}
