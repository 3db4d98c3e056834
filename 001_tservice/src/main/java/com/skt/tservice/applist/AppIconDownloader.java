/*
 * Downloads app icons one at a time in the background through a process-wide singleton. Callers
 * queue AppListData with add, which skips package names seen before, then call execute to start an
 * AsyncTask that drains the queue. Each icon is saved as <appID>.png under the install directory,
 * and that path is written to the iconFilePath column through AppListManager. Listeners get
 * onPostExecute when the task finishes or is cancelled, and destory tears everything down and
 * clears the singleton.
 */
package com.skt.tservice.applist;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AppIconDownloader {

    private static String LOG_TAG = AppIconDownloader.class.getSimpleName();
    private Context mContext = null;
    private static AppIconDownloader instance = null;
    /**
     * Filled on the caller's thread and polled by the background task, so it needs a thread-safe
     * queue.
     */
    private Queue<AppListData> mIconQueue = new LinkedBlockingQueue<AppListData>();
    private AppIconDownloadAsync mIconAync = null;
    private ArrayList<onAppIconDownloaderListener> mListener = null;
    /**
     * Holds every package name ever queued and never shrinks, so a package is not queued again
     * until destory, even after its download has finished or failed.
     */
    private ArrayList<String> mPackageList = new ArrayList<String>();
    private String mAppIconDir;
    private AppListManager mAppListMgr;

    private AppIconDownloader(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's
        // activity.
        mContext = context.getApplicationContext();
        mListener = new ArrayList<AppIconDownloader.onAppIconDownloaderListener>();
        mAppIconDir = CommonUtils.getInstallDir(context);
        mAppListMgr = new AppListManager(mContext);
        mIconAync = new AppIconDownloadAsync();
    }

    public static AppIconDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new AppIconDownloader(context);
        }
        return instance;
    }

    /**
     * Queues data only if its package name is new; the size check just skips the lookup when the
     * list is empty.
     */
    public void add(AppListData data) {
        boolean added = true;
        if (mPackageList.size() > 0) {
            if (mPackageList.contains(data.getPackageName())) {
                added = false;
            }
        }
        if (added) {
            mPackageList.add(data.getPackageName());
            mIconQueue.add(data);
        }
    }

    public void add(ArrayList<AppListData> dataList) {
        for (AppListData data : dataList) {
            add(data);
        }
    }

    public void stopIconDownloading() {
        LogUtils.d(LOG_TAG, "stopIconDownloading");
        if (mIconAync != null) {
            mIconAync.cancel(true);
        }
    }

    public void setListener(onAppIconDownloaderListener listener) {
        mListener.add(listener);
    }

    public void removeListener(onAppIconDownloaderListener listener) {
        if (mListener.contains(listener))
            mListener.remove(listener);
    }

    public void execute() {
        try {
            // An AsyncTask can run only once, so a finished task is replaced before a new run.
            if (mIconAync.getStatus() == AsyncTask.Status.FINISHED) {
                mIconAync = new AppIconDownloadAsync();
            }
            // Starts nothing while a run is in progress or the queue is empty; entries added
            // during a run are picked up by that run's loop, which keeps polling until the queue
            // is empty.
            if (!mIconAync.isDownloading && mIconAync.getStatus() != AsyncTask.Status.RUNNING) {
                if (!mIconQueue.isEmpty()) {
                    LogUtils.d(LOG_TAG, "execute IconDownloading");
                    mIconAync.execute();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the fields null, so this instance must not be used afterwards; getInstance then
     * builds a new one.
     */
    public void destory() {
        if (mIconAync.isDownloading && mIconAync.getStatus() == AsyncTask.Status.RUNNING) {
            mIconAync.cancel(true);
            // Called directly so listeners hear of the cancel at once; when the framework calls it
            // again later, mListener is already null, so no listener is told twice.
            mIconAync.onCancelled();
        }
        mIconAync = null;
        mListener.clear();
        mListener = null;
        mPackageList.clear();
        mPackageList = null;
        mIconQueue.clear();
        mIconQueue = null;
        instance = null;
    }

    private class AppIconDownloadAsync extends AsyncTask<AppListData, String, String> {

        private AppListData appData;
        /**
         * Set when the first item is polled and cleared on finish or cancel; execute and destory
         * check it along with the task status.
         */
        public boolean isDownloading = false;

        @Override
        protected String doInBackground(AppListData... params) {
            String path = "";
            try {
                while (!mIconQueue.isEmpty()) {

                    // Cancellation is checked here, before each icon is taken from the queue.
                    if (isCancelled())
                        return null;

                    isDownloading = true;
                    appData = mIconQueue.poll();

                    // A failed download returns an empty string, which is still stored as the icon
                    // path and written to the database.
                    path = donwloadIcon(mContext, appData.getIconUrl(), appData.getAppID());
                    appData.setIconFilePath(path);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("iconFilePath", path);
                    mAppListMgr.update(contentValues, appData.getPackageName());

                }
            } catch (Exception e) {
                // An exception here ends the loop, and any remaining entries wait for the next
                // execute.
                e.printStackTrace();
            }
            return path;
        }

        /**
         * Notifies listeners through onPostExecute, the same callback used on normal completion.
         */
        @Override
        protected void onCancelled() {
            try {
                if (mListener != null) {
                    for (onAppIconDownloaderListener listenre : mListener) {
                        listenre.onPostExecute();
                    }
                }
                isDownloading = false;
                super.onCancelled();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                isDownloading = false;
                if (mListener != null) {
                    for (onAppIconDownloaderListener listenre : mListener) {
                        listenre.onPostExecute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public interface onAppIconDownloaderListener {
        public void onPostExecute();

        public void onCancelled();
    }

    /**
     * Fetches iconUrl with a 10-second connect timeout and writes the body to <appID>.png in the
     * install directory, replacing any earlier file. It returns that file's path, or an empty
     * string when the response is not 200 or an error occurs.
     */
    public String donwloadIcon(Context context, String iconUrl, String appID) {

        String iconPath = "";
        StringBuilder sb = new StringBuilder();

        try {

            try {

                URL url = new URL(iconUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try {

                conn.setConnectTimeout(10000);
                conn.setUseCaches(false);

                if (conn.getResponseCode() == 200) {
                    File file = new File(mAppIconDir, appID + ".png");
                    FileOutputStream fileOutput = new FileOutputStream(file);
                    InputStream inputStream = null;
                    try {
                        inputStream = conn.getInputStream();
                        int totalSize = 0;
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;

                        // Copies in 1 KB chunks until read returns no more bytes.
                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                            fileOutput.write(buffer, 0, bufferLength);
                            totalSize += bufferLength;
                        }
                    } finally {
                        // Closes the input first, and closes the file stream even if that close
                        // throws.
                        try {
                            if (inputStream != null)
                                inputStream.close();
                        } finally {
                            fileOutput.close();
                        }
                    }
                    iconPath = file.getPath();
                }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception ex) {
                // Errors are logged and swallowed, so the caller sees only the empty path.
                LogUtils.d(LOG_TAG, ex.getMessage());
            }
        } catch (Throwable e) {
        }
        return iconPath;
    }

}
