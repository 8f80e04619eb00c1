/*
 * Walks the archive's entries in order, creating folders and copying each file entry through one
 * shared buffer. The finally block closes the archive on every way out, including the early false
 * returns and thrown IOExceptions.
 */
package com.h3d.qqx5.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file (a resource update) into a folder.
 */
public class ZipUtils {

	private static final int BUFFER_SIZE = 8192;

	private ZipUtils() {
	}

	/** Unpacks every entry of zip under folder, making the folders it needs; true when all was written. */
	public static boolean unZipFiles(File zip, String folder) throws IOException {
		ZipFile zipFile = new ZipFile(zip);
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			// The trailing separator makes a sibling such as folder2 fail the prefix test below,
			// while a target equal to folder itself still passes.
			String base = new File(folder).getCanonicalPath() + File.separator;
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				// An entry that resolves outside folder, e.g. ../x, ends the unpacking with false,
				// and files already written stay.
				if (!(target.getCanonicalPath() + File.separator).startsWith(base)) {
					return false;
				}
				if (entry.isDirectory()) {
					if (!target.isDirectory() && !target.mkdirs()) {
						return false;
					}
					continue;
				}
				File parent = target.getParentFile();
				if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
					return false;
				}
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					int read;
					while ((read = in.read(buffer)) > 0) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
					in.close();
				}
			}
			return true;
		} finally {
			zipFile.close();
		}
	}
}
