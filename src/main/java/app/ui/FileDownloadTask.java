/*
 * Downloads a URL with a GET request into a file in the given directory, on AsyncTask's background
 * thread. It replaces any file of the same name and streams the body in 4 KB chunks. While
 * writing, it reports a percentage of expectedSize to the listener. onPostExecute then reports the
 * final progress value: 100 after a complete download, and the initial 0 if anything failed.
 */
package app.ui;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask {
    /**
     * Set to 100 only after the whole body is written, and reported once by onPostExecute.
     */
    public int progress = 0;
    public String url;
    public String directory;
    public String fileName;
    // expected size in kilobytes, used for the progress percentage
    public int expectedSize;
    public ProgressListener listener;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    @Override
    public Object doInBackground(Object[] objects) {

        int bufferSize = 1024 * 4;
        int downloadedFileSize = 0;
        FileOutputStream fos = null;
        InputStream is = null;
        try {

            // The URL is passed through AppUtils.rewriteUrl before the connection is opened.
            URL u = new URL(app.util.AppUtils.rewriteUrl(url));

            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.connect();


            File folder = new File(directory);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(folder, fileName);

            if (file.exists()) {
                // Any existing file is removed first, so the new download never appends to old
                // content.
                file.delete();
            }
            fos = new FileOutputStream(file);

            is = c.getInputStream();
            byte[] buffer = new byte[bufferSize];
            int len1 = 0;
            int lastNotified = 0;
            while ((len1 = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len1);
                downloadedFileSize += len1;
                // report progress roughly every 50 KB; 100 is reported only once the file is
                // complete, even when it is larger than announced or no size was given
                if (downloadedFileSize > 51200 + lastNotified) {
                    // Bytes are floored to whole kilobytes. Example: 512000 bytes with
                    // expectedSize 1000 gives 500 / 1000 * 100 = 50.
                    int percent = (int) (((downloadedFileSize / 1024) / (expectedSize * 1.0f)) * 100);
                    listener.onProgress(Math.min(percent, 99));
                    lastNotified = downloadedFileSize;
                }
            }
            fos.close();
            is.close();
            progress = 100;
            return null;
        } catch (Exception e) {
            // All failures are swallowed, so progress keeps its previous value and the listener
            // sees it in onPostExecute.
            e.getMessage();
            return null;
        } finally {
            // a failed download still releases the file and the connection's stream
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException e) {}
        }
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread and sends the final value, 100 or 0.
        listener.onProgress(progress);
    }
}
