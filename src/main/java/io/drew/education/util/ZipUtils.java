/*
 * Extracts every entry of a zip file into a directory, rebuilding its folders and streaming each
 * file's bytes through one shared 8 KB buffer. An entry whose canonical path falls outside the
 * output directory stops the whole extraction with an IOException, and entries written before it
 * stay on disk.
 */
package io.drew.education.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Unpacks the zip file into outDir (created when missing), keeping its folders. An entry
     * that would land outside outDir is refused with an IOException.
     */
    public static void UnZipFolder(String zipFile, String outDir) throws Exception {
        File outRoot = new File(outDir);
        if (!outRoot.exists() && !outRoot.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        // The trailing separator keeps a sibling such as /data/outside from passing as inside
        // /data/out.
        String rootPath = outRoot.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (InputStream in = new BufferedInputStream(new FileInputStream(zipFile));
             ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(outRoot, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Canonical paths resolve "..". With outDir /data/out, entry "../x" becomes
                // /data/x, which lacks the /data/out/ prefix and is refused. A directory entry
                // gets the separator added, so "sub/" resolving to /data/out/sub still matches.
                if (!(targetPath + (entry.isDirectory() ? File.separator : "")).startsWith(rootPath)
                        && !targetPath.equals(outRoot.getCanonicalPath())) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.exists() && !target.mkdirs()) {
                        throw new IOException("cannot create " + targetPath);
                    }
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    try (OutputStream out = new FileOutputStream(target)) {
                        int n;
                        // read returns -1 at the end of the current entry, which ends the copy
                        // before closeEntry moves on.
                        while ((n = zin.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                zin.closeEntry();
            }
        }
    }
}
