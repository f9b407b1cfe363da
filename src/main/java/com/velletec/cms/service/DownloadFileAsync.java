/*
 * AsyncTask that downloads one URL to a named file in a given directory, streaming it in 1 KB
 * chunks. It reports progress to a DownloadListener on the UI thread. onPreExecute creates the
 * directory. doInBackground writes the file and publishes the content length and the running total
 * after each chunk. onProgressUpdate parses those strings back into ints for the listener.
 * Exceptions are printed and swallowed, and the task result is null on every path.
 */
package com.velletec.cms.service;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//用来下载的类
public class DownloadFileAsync extends AsyncTask<String, String, String> {

    String url;
    String fileName;
    File path = null;
    String downLoadPath;
    int lenghtOfFile = 0;
    DownloadListener onDownloadListener;

    public DownloadFileAsync(String url, String downLoadPath,
                             String fileName, DownloadListener onDownloadListener) {

        this.url = url;
        this.downLoadPath = downLoadPath;
        this.fileName = fileName;
        path = new File(downLoadPath);

        this.onDownloadListener = onDownloadListener;
    }

    @Override
    protected void onPreExecute() {
        // mkdirs also creates missing parent folders; its result is only logged, so a failure
        // shows up later when the output file is opened.
        if (!path.exists() && !path.isFile()) {
            boolean is = path.mkdirs();
            Log.d("down", "创建" + is);
        }

    }

    @Override
    protected String doInBackground(String... aurl) {
        HttpURLConnection c = null;
        FileOutputStream f = null;
        InputStream in = null;
        try {
            Log.e("zjun", "downurl-:" + url);
            URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.connect();
            // HttpURLConnection returns -1 when the server gives no length, and that value is
            // passed on to the listener unchanged.
            lenghtOfFile = c.getContentLength();
            Log.e("zjun", "path:" + path + "  fileName:" + fileName);
            f = new FileOutputStream(new File(path, fileName));

            in = c.getInputStream();
            byte[] buffer = new byte[1024];
            int len1;
            long total = 0;
            // read returns -1 at the end of the stream; the > 0 test also stops on a zero-length
            // read.
            while ((len1 = in.read(buffer)) > 0) {
                total += len1;
                // Progress is sent as strings because the task's Progress type is String. For
                // example, a 3000-byte file read in full 1 KB chunks yields the pairs (3000,
                // 1024), (3000, 2048) and (3000, 3000).
                publishProgress("" + lenghtOfFile, "" + total);
                f.write(buffer, 0, len1);
            }
            // Closed here on success; the finally block closes it again quietly, which a
            // FileOutputStream treats as a no-op.
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(f);
            closeQuietly(in);
            if (c != null) {
                c.disconnect();
            }
        }
        return null;
    }

    /**
     * Null-tolerant close that logs instead of throwing, so one failed close does not stop the
     * others in the finally block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Runs on the UI thread; on every update the length is sent before the progress.
        onDownloadListener.SetFileLength(Integer.parseInt(values[0]));
        onDownloadListener.OnProgressChanged(Integer.parseInt(values[1]));

    }

    @Override
    protected void onPostExecute(String unused) {
    }

}
