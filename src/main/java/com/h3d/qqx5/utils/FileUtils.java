/*
 * Static file helpers for an Android app: saving and loading images under AppConfig.imageDirPath,
 * clearing, sizing and deleting directories, reading and writing text, bytes and serialized
 * objects, copying, moving and renaming files, extracting a zip archive, and resolving a content
 * Uri to a file path. The methods share no state, and each builds its own File objects from the
 * path it is given. Methods that take a bare name resolve it against the image directory with a
 * slash between the two. saveBitmap is the one method that declares a checked IOException;
 * saveDrawable wraps it and swallows that exception.
 */
package com.h3d.qqx5.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.model.hotupdate.UnzipFileInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers for files under AppConfig.imageDirPath, plain paths, app-private files and zip
 * extraction. Most methods log or swallow failures and return null, false or a partial result
 * rather than throw.
 */
public class FileUtils {
	private static final String TAG = "FileUtils";

	public FileUtils(Context context) {

	}

	/**
	 * Yields the image directory only while external storage is mounted; clearStorage is its only
	 * caller.
	 */
	private static String getStoragePath() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? AppConfig.imageDirPath : "";
	}

	/**
	 * The name is taken relative to the image directory, joined with a slash.
	 */
	public static Drawable loadDrawableFromStorage(String path) {
		return Drawable.createFromPath(AppConfig.imageDirPath + "/" + path);
	}

	/**
	 * File.length gives 0 for a missing file, so a missing image and an empty one look the same.
	 */
	public static long getFileSize(String path) {
		File file = new File(AppConfig.imageDirPath + "/" + path);
		return file.length();
	}

	/**
	 * Deletes only the direct children and then the directory itself. File.delete fails on a
	 * non-empty directory, so any subdirectory that holds files survives, and the storage
	 * directory then stays in place too.
	 */
	public static void clearStorage() {
		File dir = new File(getStoragePath());
		if (!dir.exists())
			return;

		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		}

		dir.delete();
	}

	/**
	 * Uses the same one-level deletion as clearStorage but for any path, and keeps the directory
	 * itself; deletePath does a recursive removal.
	 */
	public static void clearDirectory(String filePath) {
		File dir = new File(filePath);
		if (!dir.exists())
			return;

		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				new File(dir, children[i]).delete();
			}
		}

	}

	public static void deleteFile(File file) {
		file.delete();
	}

	/**
	 * Casts without a check, so a Drawable that is not a BitmapDrawable throws ClassCastException.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		return ((BitmapDrawable) drawable).getBitmap();
	}

	/**
	 * Any IOException from saveBitmap is printed and dropped, so the caller cannot tell whether
	 * the file was written.
	 */
	public static void saveDrawable(Drawable drawable, String file) {
		Bitmap bitmap = toBitmap(drawable);

		try {
			saveBitmap(bitmap, file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes a JPEG at quality 80 to the image directory plus a slash plus file, replacing any
	 * existing file. mkdir creates only the last directory level, so the parent of imageDirPath
	 * must already exist.
	 */
	public static void saveBitmap(Bitmap bitmap, String file)
			throws IOException {
		File dir = new File(AppConfig.imageDirPath);
		if (!dir.exists())
			dir.mkdir();

		File uriFile = new File(AppConfig.imageDirPath + "/" + file);
		Logger2.debug(TAG, "saveFile:" + dir + ".... " + file + ".." + uriFile);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(uriFile));
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * getIdentifier returns 0 when the package has no drawable resource of that name.
	 */
	public static boolean isDrawableExists(Context context, String imgName) {
		return context.getResources().getIdentifier(imgName, "drawable",
				context.getPackageName()) != 0;
	}

	/**
	 * Java-serializes object into an app-private file and replaces any earlier content. The object
	 * and everything it references must be Serializable; otherwise an IOException is thrown inside
	 * and the result is false.
	 */
	public static boolean writeSerializable(Context context, String filename,
			Object object) {
		boolean isSuccess = true;

		FileOutputStream out;
		try {
			out = context.openFileOutput(filename, Context.MODE_PRIVATE);
			try {
				ObjectOutputStream objOs = new ObjectOutputStream(out);
				objOs.writeObject(object);
				objOs.close();
			} finally {
				out.close();
			}

		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace();
			Logger2.debug(TAG,
					"writeSerilizableData:" + e.getMessage());
		}

		return isSuccess;
	}

	/**
	 * Returns null for a missing file, a corrupt stream or an unknown class, and also when null
	 * was the stored value, so null alone does not mean failure. The caller casts the result to
	 * the type that writeSerializable stored.
	 */
	public static Object readSerializable(Context context, String filename) {
		Object object = null;

		FileInputStream in;
		try {
			in = context.openFileInput(filename);
			try {
				ObjectInputStream objIn = new ObjectInputStream(in);
				object = objIn.readObject();
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Formats a byte count with two decimals, rounded half-up. Sizes up to 1024 give 0.00M, and
	 * the kilobyte branch still divides by 1024 twice, so 524288 bytes gives 0.50M and 2048 gives
	 * 0.00M. The tests are strict, so exactly 1073741824 bytes falls into the megabyte branch and
	 * reads 1024.00M.
	 */
	public static String formatFileSize(long size) {
		if (size > 1024 * 1024 * 1024) {
			return new BigDecimal((size) / (double) (1024 * 1024 * 1024))
					.setScale(2, BigDecimal.ROUND_HALF_UP) + "G";
		} else if (size > 1024 * 1024) {
			return new BigDecimal((size) / (double) (1024 * 1024)).setScale(2,
					BigDecimal.ROUND_HALF_UP) + "M";
		} else if (size > 1024) {
			return new BigDecimal((size) / (double) (1024) / (double) (1024))
					.setScale(2, BigDecimal.ROUND_HALF_UP) + "M";
		}
		return "0.00M";
	}

	/**
	 * Recursive sum of file lengths. listFiles returns null for a missing, non-directory or
	 * unreadable one, which counts as empty.
	 */
	public static long getDirectorySize(File f) {
		long size = 0;
		try {
			File flist[] = f.listFiles();
			for (int i = 0; flist != null && i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getDirectorySize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Deletes depth-first: children go before their directory, and a directory is removed only
	 * once its listing is empty. The result is false only when an exception is thrown, so a failed
	 * File.delete still returns true. A null or empty path does nothing and returns true.
	 */
	public static boolean deletePath(String path) {
		boolean result = true;
		try {
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deletePath(files[i].getAbsolutePath());
					}
				}

				if (!file.isDirectory()) {
					file.delete();
				} else if (file.listFiles().length == 0) {
					file.delete();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Returns null for an empty path or a missing file. Lines are joined with no separator and the
	 * whole text is trimmed, so lines "a" and "b" come back as "ab". Bytes are decoded with the
	 * platform default charset, and a read error partway through yields what was read so far.
	 */
	public static String readFileToString(String path) {
		String sdCardFileValue = null;
		if (!TextUtils.isEmpty(path)) {
			StringBuffer sb = new StringBuffer();

			File file = new File(path);
			if (file.exists()) {

				try {
					FileInputStream is = new FileInputStream(file);
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					try {
						String currentLine;
						while ((currentLine = reader.readLine()) != null) {
							sb.append(currentLine);
						}
					} catch (IOException e) {
						Logger2.error(TAG, "readFile_");
					} finally {
						is.close();
						reader.close();
					}
				} catch (Exception e) {
				}
				sdCardFileValue = sb.toString().trim();
			}
		}
		return sdCardFileValue;
	}

	/**
	 * Creates or truncates the file and writes content in the platform default charset. Errors,
	 * including a missing parent directory, are only logged.
	 */
	public static void writeTextToPath(String fileName, String content) {
		try {
			FileOutputStream fos = new FileOutputStream(fileName);
			try {
				fos.write(content.getBytes());
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			Logger2.error(TAG, "writeStringToSdcardFile_exception:"
					+ e.getLocalizedMessage());
		}
	}

	/**
	 * With isNeedDirectory set, an existing plain file counts as absent.
	 */
	public static boolean fileExists(String filePath, boolean isNeedDirectory) {
		boolean fileExists = false;
		File file = new File(filePath);
		if (file.exists()) {
			fileExists = true;
			if (isNeedDirectory) {
				if (!file.isDirectory())
					fileExists = false;
			}
		}
		return fileExists;
	}

	/**
	 * The caller owns the returned stream and must close it; null means the file could not be
	 * opened.
	 */
	public static InputStream openInputStream(String filePath) {
		InputStream is = null;

		FileInputStream fis = null;
		File mGiftContentFile = new File(filePath);
		try {
			fis = new FileInputStream(mGiftContentFile);
			is = fis;
		} catch (FileNotFoundException e) {
			Logger2.error(TAG, "getInputStreamByFilePath_exception:"
					+ e.getLocalizedMessage());
		}

		return is;
	}

	/**
	 * createNewFile throws when the parent directory is missing, which skips the write. Errors
	 * inside writeTextToPath are logged there and never reach this method.
	 */
	private void saveTextFile(String path, String text) {
		boolean fileIsExists = fileExists(path, false);
		Logger2.debug(TAG, "writeStringToFile_fileIsExists:" + fileIsExists
				+ "---hotUpdateFilePath:" + path);
		try {
			if (!fileIsExists) {
				File file = new File(path);
				file.createNewFile();
			}
			writeTextToPath(path, text);
		} catch (IOException e) {
			Logger2.debug(TAG, "writeStringToFile_exception:"
					+ e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Extracts every file entry of zipFile under unzipedDir, which is joined to the entry name
	 * with no separator and so must end with one: "/data/x/" plus "a/b.txt" gives /data/x/a/b.txt.
	 * Directory entries are skipped, and their folders come from mkdirs on each file's parent.
	 * Existing files are overwritten. On success the info reports exists true and an empty name;
	 * any exception stops extraction and reports false, and files already written stay in place.
	 */
	public static UnzipFileInfo unzipFile(String unzipedDir, String zipFile) {
		Logger2.info(TAG, "(unzipFileByZipPath) start" + " " + "targetPath:"
				+ unzipedDir + "_zipFilePath:" + zipFile);
		UnzipFileInfo unzipFileInfo = new UnzipFileInfo();
		ZipFile zip = null;
		BufferedInputStream ins = null;
		BufferedOutputStream inOut = null;
		try {
			zip = new ZipFile(zipFile);
			for (Enumeration<?> entries = zip.entries(); entries
					.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = entry.getName();
				if (entry.isDirectory())
					continue;

				// Skip entries that would be written outside the target directory
				if (zipEntryName.contains("../")) {
					Logger2.error(TAG,
							"(unzipFileByZipPath) zipEntryName.contains(\"../\") zipEntryName:"
									+ zipEntryName);
					continue;
				}

				InputStream in = zip.getInputStream(entry);
				ins = new BufferedInputStream(in);

				File saveentryfile = new File(unzipedDir + zipEntryName);
				File parentFile = saveentryfile.getParentFile();
				if (null != parentFile) {
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
				}

				FileOutputStream outs = new FileOutputStream(saveentryfile);
				inOut = new BufferedOutputStream(outs,
						2048);
				int buffer = 2048;
				byte[] readContent = new byte[buffer];
				int readCount = -1;
				while ((readCount = ins.read(readContent, 0, buffer)) != -1) {
					inOut.write(readContent, 0, readCount);
				}
				inOut.flush();

				inOut.close();
				ins.close();

			}
			zip.close();

			unzipFileInfo.setUnzipFileExists(true);

			String unzipFileName = "";
			unzipFileInfo.setUnzipFileName(unzipFileName);
			Logger2.info(TAG, "(unzipFileByZipPath) setUnzipFileName:"
					+ unzipFileName);
		} catch (Exception e) {
			Logger2.error(TAG, "(unzipFileByZipPath) failed exception:"
					+ e.getLocalizedMessage());
			unzipFileInfo.setUnzipFileExists(false);

			unzipFileInfo.setUnzipFileName("");
		} finally {
			try {
				if (inOut != null)
					inOut.close();
			} catch (IOException e) {
			}
			try {
				if (ins != null)
					ins.close();
			} catch (IOException e) {
			}
			try {
				if (zip != null)
					zip.close();
			} catch (IOException e) {
			}
		}
		Logger2.info(TAG, "(unzipFileByZipPath) success unzipFileInfo:"
				+ unzipFileInfo);

		return unzipFileInfo;
	}

	/**
	 * Moves srcFileName into destDirName under the same name through File.renameTo and returns
	 * that result. A missing destination directory is created first.
	 */
	public static boolean moveFile(String srcFileName, String destDirName) {

		Logger2.debug(TAG, "(moveFile) srcFileName:" + srcFileName
				+ "_destDirName:" + destDirName);
		File srcFile = new File(srcFileName);
		if (!srcFile.exists()) {
			Logger2.error(TAG, "(moveFile) !srcFile.exists");
			return false;
		}

		File destDir = new File(destDirName);
		if (!destDir.exists()) {
			Logger2.error(TAG, "(moveFile) !destDir.exists");
			destDir.mkdirs();
		}

		return srcFile.renameTo(new File(destDirName + File.separator
				+ srcFile.getName()));
	}

	/**
	 * newName is used as the complete new path, not as a name inside the old directory, so a bare
	 * name is resolved like any other relative path.
	 */
	public static boolean renameFile(String filePath, String newName) {
		File file = new File(filePath);
		if (!file.exists()) {
			return false;
		}
		return file.renameTo(new File(newName));
	}

	/**
	 * Returns true once createNewFile succeeds or the file already exists. writeTextToPath logs
	 * its own failures, so a failed write still returns true. The log line includes the whole
	 * saved text.
	 */
	public static boolean saveConfigText(String filePath, String saveText) {
		boolean result = false;
		boolean fileIsExists = fileExists(filePath, false);
		try {
			if (!fileIsExists) {
				File file = new File(filePath);
				file.createNewFile();
			}
			writeTextToPath(filePath, saveText);

			result = true;
		} catch (IOException e) {
			Logger2.debug(
					FileUtils.TAG,
					"(parseConfig)"
							+ " : saveHotUpdatePackageNameToGiftContent_exception:"
							+ e.getLocalizedMessage());
			e.printStackTrace();
		}
		Logger2.debug(TAG, "(parseConfig)" + " : saveTextByFilePath_fileIsExists:"
				+ fileIsExists + "---filePath:" + filePath + "---saveText:"
				+ saveText + "---result:" + result);
		return result;
	}

	/**
	 * Copies a regular file byte for byte in 1024-byte chunks and returns true only if the whole
	 * copy finishes. A missing or non-file source, or a destination parent that can't be created,
	 * returns false. When the flag is set an existing destination is deleted first; otherwise
	 * FileOutputStream truncates it, so in both cases the old content is replaced.
	 */
	public static boolean copyFile(String sourceFilePath, String destFilePath,
			boolean isNeedClearOldFileWhenFileIsExists) {
		boolean isfinished = false;

		FileInputStream in = null;
		FileOutputStream out = null;

		File srcFile = new File(sourceFilePath);
		if (!srcFile.exists()) {
			Logger2.error(TAG, "源文件：" + sourceFilePath + "不存在！");

		} else if (!srcFile.isFile()) {

			Logger2.error(TAG, "复制文件失败，源文件：" + sourceFilePath + "不是一个文件！");

		} else {
			File destFile = new File(destFilePath);
			if (destFile.exists()) {
				if (isNeedClearOldFileWhenFileIsExists) {

					File desFile = new File(destFilePath);
					desFile.delete();
				}
			} else if (!destFile.getParentFile().exists()
					&& !destFile.getParentFile().mkdirs()) {
				return isfinished;
			}

			try {

				in = new FileInputStream(srcFile);
				out = new FileOutputStream(destFile);

				byte[] buffer = new byte[1024];
				int i = -1;
				while ((i = in.read(buffer)) != -1) {
					out.write(buffer, 0, i);
				}

				isfinished = true;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (out != null) {
						out.close();
						out = null;
					}
					if (in != null) {
						in.close();
						in = null;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return isfinished;
	}

	/**
	 * Reads the whole file into memory and returns null if it can't be opened or read.
	 */
	public static byte[] readFileBytes(String fileName) {
		byte[] input = null;
		try {
			File file = new File(fileName);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			byte[] b = new byte[1024];
			int n = -1;
			try {
				while ((n = fis.read(b)) != -1) {
					bos.write(b, 0, n);
				}
			} finally {
				fis.close();
			}
			bos.close();
			input = bos.toByteArray();
		} catch (FileNotFoundException e) {
			Logger2.error(TAG, "(file2byte) exception:"
					+ e.getLocalizedMessage());
		} catch (IOException e) {
			Logger2.error(TAG, "(file2byte) exception:"
					+ e.getLocalizedMessage());
		}
		return input;
	}

	/**
	 * Queries the Uri with a null projection, which asks for all columns, and reads the MediaStore
	 * DATA column. A path comes back only when the query yields exactly one row that has that
	 * column. A null Uri, a null cursor, any other row count or a missing column gives null.
	 */
	public static String getFilePathFromUri(Context context, Uri uri) {
		String filePath = null;
		if (null == uri) {
			Logger2.error(FileUtils.TAG,
					"(getFilePathByContentResolver) null == uri");
			return filePath;
		}
		ContentResolver contentResolver = context.getContentResolver();

		String[] filePathColumn = null;

		Cursor cursor = contentResolver.query(uri, filePathColumn, null, null,
				null);


		if (null == cursor) {
			Logger2.error(FileUtils.TAG,
					"(getFilePathByContentResolver) null == cursor");
			return filePath;
		}
		try {
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					filePath = cursor.getString(index);
				}
			}
		} catch (Exception e) {
			Logger2.error(FileUtils.TAG,
					"(getFilePathByContentResolver) exception:"
							+ e.getLocalizedMessage());
		} finally {
			// The cursor is closed on every path past the null check.
			cursor.close();
		}
		return filePath;
	}

	/**
	 * Creates or truncates fileName, and returns true only when both the write and the close
	 * succeed. A null array ends in a caught exception and false.
	 */
	public static boolean writeBytesToFile(String fileName, byte[] writeBytes) {
		boolean result = false;
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(fileName);
			try {
				fileOutputStream.write(writeBytes);
			} finally {
				fileOutputStream.close();
			}
			result = true;
		} catch (Exception e) {
			Logger2.error(TAG, "writeBytesToFile_exception:"
					+ e.getLocalizedMessage() + "_fileName:" + fileName);
		}
		return result;
	}
}
