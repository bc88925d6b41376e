/*
 * Downloads one file in the background into the public Download folder (where ClassScheduleAdapter
 * opens it) and, when it ends, shows a toast saying whether it was saved. Run it with
 * new DownloadTask(context, fileName).execute(url). Like Volley's requests, the download goes to
 * the stand-in server when AppWebService's avision.api.base is set.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.obvonix.avision.Utils.AppWebService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    private final Context context;
    private final String fileName;

    public DownloadTask(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Returns null when the file was saved, otherwise the error text.
     */
    @Override
    protected String doInBackground(String... sUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(AppWebService.rewriteUrl(sUrl[0])).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode();
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(new File(dir, fileName))) {
                byte[] data = new byte[4096];
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        return "Cancelled";
                    }
                    output.write(data, 0, count);
                }
            }
            return null;
        } catch (Exception e) {
            return e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
        }
    }
}
