/*
 * Groups static file and network helpers: MD5 hashing of streams and files with lowercase hex
 * output, path string splitting on '/', line-based text reading and writing, copying Android
 * assets to disk, recursive deletion, and HTTP download with manual redirect handling. The MD5
 * methods share one static MessageDigest and are synchronized on the class, so concurrent calls
 * cannot interleave updates. Downloads go through createConnection, which URL-encodes the address
 * and applies timeouts; a null connection makes downloadFile return without writing anything.
 * Asset copying creates the parent directory first and reports failures only through the log.
 */
package com.h3d.qqx5.framework.service;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.net.Uri;

import com.h3d.qqx5.utils.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FileUtils {
    private static final String TAG = "AssetsFileUtils";

    /**
     * Read timeout of 20 000 ms, applied only when a caller asks for one; the connect timeout of 5
     * 000 ms is always applied.
     */
    protected static final int READ_TIMEOUT_MS = 20 * 1000;
    protected static final int CONNECT_TIMEOUT_MS = 5 * 1000;
    /**
     * Characters Uri.encode leaves unescaped besides letters and digits; because '%' is included,
     * escapes already present in a URL are kept rather than encoded a second time.
     */
    protected static final String URL_SAFE_CHARS = "@#&=*+-_.,:!?()/~'%";
    /**
     * Limit on the number of redirect hops downloadFile follows.
     */
    protected static final int MAX_REDIRECTS = 5;

    /**
     * Receives the running total of bytes written so far, not the size of the latest chunk.
     */
    public static interface ProgressListener {
        public void onProgress(int readedLen);
    }

    /**
     * Shared MD5 instance; it stays null if the platform offers no MD5, and both md5 methods then
     * throw NoSuchAlgorithmException.
     */
    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            digest = null;
        }
    }

    /**
     * Streams the input through the shared digest in 1024-byte chunks; digest() both returns the
     * hash and resets the instance for the next call. The stream is not closed here, so the caller
     * keeps ownership of it.
     */
    public static synchronized String md5(InputStream in) throws FileNotFoundException, NoSuchAlgorithmException {
        if (digest == null) {
            throw new NoSuchAlgorithmException("Digest is null, Init error!");
        }

        if (in == null) {
            throw new FileNotFoundException("File is null!");
        }

        byte[] b = new byte[1024];
        int len = 0;
        try {
            while ((len = in.read(b)) != -1) {
                digest.update(b, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return toHex(digest.digest()).toLowerCase();
    }

    public static synchronized String md5(File file) throws IOException, NoSuchAlgorithmException {

        if (digest == null) {
            throw new NoSuchAlgorithmException("Digest is null, Init error!");
        }

        if (file == null) {
            throw new FileNotFoundException("File is null!");
        }

        // The file is opened only after both checks pass, so a missing digest or a null file never
        // leaves a stream open.
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = in.read(b)) != -1) {
                digest.update(b, 0, len);
            }
        } catch (IOException e) {
            // Reset discards the partial update so the next caller of the shared digest starts
            // from an empty state.
            digest.reset();
            throw e;
        } finally {
            in.close();
        }

        return toHex(digest.digest()).toLowerCase();
    }

    /**
     * 验证文件的MD5值
     */
    public static boolean isFileMd5Match(String filePath, String md5) {
        return isFileMd5Match(new File(filePath), md5);
    }

    /**
     * 验证文件的MD5值
     */
    public static boolean isFileMd5Match(File file, String md5) {
        // Returns false when the file is missing, is a directory, or hashing throws; a null
        // expected value also ends as false because its NullPointerException is caught. The
        // comparison is case-sensitive against lowercase hex, so an uppercase expected hash never
        // matches.
        boolean result = false;
        if (file.exists() && file.isFile()) {
            try {
                final String fileMd5 = md5(file);
                result = md5.equals(fileMd5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    public static String toHex(byte[] buf) {
        StringBuilder strBuf = new StringBuilder();
        for (byte element : buf) {
            // Masking with 0xff maps a negative byte into 0..255, and values below 16 get a
            // leading zero so each byte is two digits: byte 10 gives "0a", byte -1 gives "ff".
            String str = Integer.toHexString(element & 0xff);
            if ((element & 0xff) < 16) {
                strBuf.append('0');
            }
            strBuf.append(str);
        }
        return strBuf.toString();
    }

    /**
     * 路径提取文件名，无后缀
     */
    public static String getFileNameWithoutExtension(String filePath) {
        // Takes the text after the last '/' and drops everything from the last '.' onward:
        // "/a/b.tar.gz" gives "b.tar", "dir/readme" gives "readme". Paths of length 0 or 1, paths
        // ending in '/', and names starting with '.' such as ".cfg" all give an empty string.
        if (filePath.length() > 1) {
            int i = filePath.lastIndexOf("/");
            if (i + 1 < filePath.length()) {
                String temp = filePath.substring(i + 1, filePath.length());
                int dot = temp.lastIndexOf(".");
                return dot >= 0 ? temp.substring(0, dot) : temp;
            }
        }
        return "";
    }

    /**
     * 路径提取文件名
     */
    public static String getFileName(String filePath) {
        // With no '/' lastIndexOf is -1, so the whole string is returned; a trailing '/' gives an
        // empty string.
        return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    }

	/*
     * 获取路径的父目录
	 */

    public static String getParentPath(String filePath) {
        // Returns everything before the last '/', e.g. "/data/x/cfg.json" gives "/data/x"; the
        // path must contain a '/', since index -1 makes substring throw
        // StringIndexOutOfBoundsException.
        return filePath.substring(0, filePath.lastIndexOf("/"));
    }


    public static void writeLines(Collection<String> lines, File file, String encoding, boolean append) throws IOException {
        // With append true the lines are added to the end of the existing file; with false the
        // file is truncated first.
        FileOutputStream fos = new FileOutputStream(file, append);
        try {
            OutputStreamWriter writer = new OutputStreamWriter(fos, encoding);
            BufferedWriter bufferWriter = new BufferedWriter(writer);
            for (String line : lines) {
                bufferWriter.write(line);
                bufferWriter.newLine();
            }
            // Closing the buffered writer pushes buffered text through to fos before the finally
            // closes the stream; each line is followed by the platform separator written by
            // newLine().
            bufferWriter.close();
            writer.close();
        } finally {
            fos.close();
        }
    }

    public static void writeLines(Collection<String> lines, File file, String encoding) throws IOException {
        writeLines(lines, file, encoding, false);
    }

    public static void writeLines(Collection<String> lines, File file, boolean append) throws IOException {
        writeLines(lines, file, "UTF-8", append);
    }

    public static void writeLines(Collection<String> lines, File file) throws IOException {
        writeLines(lines, file, "UTF-8", false);
    }

    public static List<String> readLines(File file, String encoding) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        List<String> data = new ArrayList<String>();
        try {
            InputStreamReader reader = new InputStreamReader(fis, encoding);
            BufferedReader bufferReader = new BufferedReader(reader);
            String line = null;
            // readLine strips line terminators, so the list holds line contents only; an empty
            // file gives an empty list.
            while ((line = bufferReader.readLine()) != null) {
                data.add(line);
            }
            bufferReader.close();
            reader.close();
        } finally {
            fis.close();
        }

        return data;
    }


    /**
     * 从assets中复制文件
     */

    public static void copyAssetFile(String fromFile, String toFile, AssetManager mgr) {
        try {
            // Parent directories are created first because FileOutputStream does not create them;
            // any failure, including a target path with no '/', is logged and swallowed, so the
            // caller gets no exception.
            String toFilePath = getParentPath(toFile);
            Logger2.info(TAG, "copyAssetFile:" + toFilePath + "    fromFile:" + fromFile + "   toFile:" + toFile);
            File targetFile = new File(toFilePath);
            if (!targetFile.exists())
                targetFile.mkdirs();

            InputStream from = mgr.open(fromFile);
            try {
                OutputStream to = new FileOutputStream(toFile);
                try {
                    copyStream(from, to);
                    to.flush();
                } finally {
                    to.close();
                }
            } finally {
                from.close();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "copyAssetFileException: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 从assets中复制文件(礼物配置文件专用)，失败时删除目标目录
     */

    public static void copyGiftConfigAssetFile(String fromFile, String toFile, AssetManager mgr) {
        try {
            String toFilePath = getParentPath(toFile);
            Logger2.info(TAG, "copyGiftConfigAssetFile:" + toFilePath + "    fromFile:" + fromFile + "   toFile:" + toFile);
            File targetFile = new File(toFilePath);
            if (!targetFile.exists())
                targetFile.mkdirs();

            InputStream from = mgr.open(fromFile);
            try {
                OutputStream to = new FileOutputStream(toFile);
                try {
                    copyStream(from, to);
                    to.flush();
                } finally {
                    to.close();
                }
            } finally {
                from.close();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "copyGiftConfigAssetFile: " + e);
            e.printStackTrace();
            // After logging, the target's parent directory is handed to deletePath in
            // com.h3d.qqx5.utils.FileUtils.
            com.h3d.qqx5.utils.FileUtils.deletePath(getParentPath(toFile));
        }
    }

    /**
     * Copies until read returns -1; neither stream is flushed or closed here, so the caller keeps
     * ownership of both.
     */
    public static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[1024];

        while (true) {
            int read = from.read(buffer);
            if (read == -1) {
                break;
            }
            to.write(buffer, 0, read);
        }
    }

    public static List<String> readLines(File file) throws IOException {
        return readLines(file, "UTF-8");
    }

    public static void deleteRecursively(File root) {
        if (root.exists()) {
            if (root.isFile()) {
                root.delete();
            } else {
                // Children are deleted before their directory because File.delete fails on a
                // non-empty directory; listFiles returns null on an I/O error, and then only the
                // directory delete is attempted.
                File[] files = root.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                }
                root.delete();
            }
        }
    }

    public static void downloadFile(File fileToWrite, String url, ProgressListener progressListener, boolean isNeedReadTimeOut) throws IOException {
        HttpURLConnection conn = createConnection(url, isNeedReadTimeOut);
        // createConnection returns null on failure, and the method then returns without creating
        // or writing the file.
        if (conn == null) return;

        int responseCode = conn.getResponseCode();

        // follow redirects manually, at most MAX_REDIRECTS times
        int redirectCount = 0;
        // Any code from 300 to 399 matches responseCode / 100 == 3; the post-increment lets counts
        // 0 through 4 pass, so five hops are followed and a sixth 3xx ends the loop with that
        // connection kept.
        while (responseCode / 100 == 3 && redirectCount++ < MAX_REDIRECTS) {
            String location = conn.getHeaderField("Location");
            // Each redirected connection is released before the Location target is opened, and
            // that target gets the same encoding and timeouts from createConnection.
            conn.disconnect();
            conn = createConnection(location, isNeedReadTimeOut);
            if (conn == null) return;
            responseCode = conn.getResponseCode();
		}

        // The nested finally blocks close the file, the input stream and the connection in reverse
        // order of opening, even when a read or write throws.
        try {
            InputStream is = conn.getInputStream();
            try {
                FileOutputStream fs = new FileOutputStream(fileToWrite);
                try {
                    byte[] buffer = new byte[1024];
                    int readedLen = 0;
                    int len;
                    // readedLen accumulates across chunks: after reads of 1024 and 300 bytes the
                    // listener sees 1024, then 1324.
                    while ((len = is.read(buffer)) > 0) {
                        fs.write(buffer, 0, len);
                        readedLen += len;
                        if (progressListener != null) {
                            progressListener.onProgress(readedLen);
                        }
                    }
                } finally {
                    fs.close();
                }
            } finally {
                is.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    public static HttpURLConnection createConnection(String url, boolean isNeedReadTimeOut) {
        HttpURLConnection conn;
        try {
            // Uri.encode escapes characters outside letters, digits and URL_SAFE_CHARS, so a space
            // becomes %20 while ':' and '/' keep the URL structure intact.
            String encodedUrl = Uri.encode(url, URL_SAFE_CHARS);

            conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            // Without the read timeout the connection keeps HttpURLConnection's default of 0,
            // meaning no limit; only a log line records that choice.
            if (isNeedReadTimeOut) {
                conn.setReadTimeout(READ_TIMEOUT_MS);
            } else {
                Logger2.info(TAG, "(createConnection) isNotNeedReadTimeOut url:" + url);
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "createConnection 发生了异常" + " url" + url);
            conn = null;
            e.printStackTrace();
        }
        return conn;
    }
}
