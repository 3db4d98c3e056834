/*
 * Downloads an APK over HTTP to a fixed external-storage path while a horizontal progress dialog
 * is shown, then hands the file to PackageInstaller. startDownload checks that external storage is
 * mounted and starts DownloadFileAsync. The task streams the response to FILE_NAME, publishes the
 * running byte count, and when it finishes dismisses the dialog and calls installTservice. The
 * streams, the dialog and the size are instance fields shared between the outer class and the
 * task.
 */
package com.skt.tservice.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.skt.tservice.packages.PackageInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	private static final String LOG_TAG = null;
	private Context mContext;
	private boolean isTest = false;
	private final int PROGRESS_DIALOG = 0;
	private final String FILE_NAME = "mnt/sdcard/Tservice.apk";
	private int totalSize;
	private ProgressDialog progressDlg = null;
	private boolean isReady = false;
	private FileOutputStream fileOutput = null;
	private InputStream inputStream = null;
	private DownloadFileAsync downloadFileAsync = null;

	public HttpDownloader() {
		super();
	}

	public void startDownload(Context context, String downloadURL) {
		this.mContext = context;
		// SD카드가 장착되어 있는지 확인한다.
		String ext = Environment.getExternalStorageState();

		// When storage is not mounted, no task is started and no dialog appears.
		if (!ext.equals(Environment.MEDIA_MOUNTED)) {
			isReady = false;
		} else {
			try {
				// 다운로드 실행
				downloadFileAsync = new DownloadFileAsync();
				downloadFileAsync.execute(downloadURL);
			} catch (Exception ex) {
				ex.printStackTrace();
				isReady = false;
			}
		}
	}

	/**
	 * If installs from unknown sources are allowed, the installer is launched on FILE_NAME;
	 * otherwise the user is sent to that settings page, and the install is not attempted again
	 * afterwards.
	 */
	private void installTservice() {
		// 설치가능여부 검사 후 설치
		if (PackageInstaller.possibleToInstallUnknownSource(mContext)) {
			boolean result = false;
			result = PackageInstaller.invokeInstaller(mContext, FILE_NAME);

			if (result == false) {
				isReady = false;
			}
		} else {
			boolean result = false;
			// 알 수 없는 출처 설정 화면으로 이동
			result = PackageInstaller.invokeUnknownSourceSettingPage(mContext);
			if (result == false) {
				isReady = false;
			}
		}

	}

	class DownloadFileAsync extends AsyncTask<String, String, String> {

		private boolean downloadDone = false;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread, so the dialog exists before doInBackground uses
			// it.
			progressDlg = new ProgressDialog(mContext);
			progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDlg.setMessage("Tservice downlading "); // set Message
			progressDlg.setCancelable(false); // back key 금지

			progressDlg.show();

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... aurl) {
			int myProgress = 0;
			HttpURLConnection httpConnection = null;
			inputStream = null;
			fileOutput = null;
			try {
				// 다운 받기 위한 준비
				URL url = new URL(aurl[0]);

				httpConnection = (HttpURLConnection) url.openConnection();
				httpConnection.setRequestMethod("GET");
				httpConnection.setDoOutput(false);
				httpConnection.connect();

				// 파일을 적을 위치에 대한 정보 삭제
				File file = new File(FILE_NAME);

				if (file.exists()) {
					file.delete();
				}

				fileOutput = new FileOutputStream(file);
				inputStream = httpConnection.getInputStream();
				// getContentLength returns -1 when the server sends no length; the copy still
				// runs, and only the progress maximum is unknown.
				totalSize = httpConnection.getContentLength();
				Log.d(LOG_TAG, aurl[0]);
				if (totalSize <= 0) {
					Log.d(LOG_TAG, "total Size <= 0 ");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A null stream means the setup in the try block above failed; the copy is skipped and
			// downloadDone stays false.
			if (inputStream != null && fileOutput != null) {
				try {
					progressDlg.setMax(totalSize); // maximum를 파일 사이즈 설정

					// 다운로드 버퍼 사이즈를 1024로 정의
					byte[] buffer = new byte[1024];
					int bufferLength = 0;
					while ((bufferLength = inputStream.read(buffer)) > 0) {
						fileOutput.write(buffer, 0, bufferLength);
						myProgress += bufferLength;
						// 메시지 전달
						publishProgress("" + myProgress);
					}
					fileOutput.flush();
					fileOutput.close();
					// A download counts as done when the bytes read equal Content-Length, or when
					// no length was given. For example, totalSize 2048 with 2048 bytes read gives
					// true, while a stream that ends at 1500 gives false and no install.
					downloadDone = totalSize <= 0 || myProgress == totalSize;
				} catch (Exception ex) {
					ex.printStackTrace(); // Error 날 경우
				}
			} else {
				isReady = false;
			}
			// The streams are closed here whatever the outcome; closing the already-closed output
			// again has no effect.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				if (fileOutput != null) {
					fileOutput.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			return null;
		}

		// 메시지 수신 관련
		@Override
		protected void onProgressUpdate(String... progress) {
			// Runs on the UI thread and parses the published string back into the byte count.
			progressDlg.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			if (downloadDone) {
				showToast("다운로드 완료 ");
			}

			if (progressDlg.isShowing()) {
				progressDlg.dismiss();
			}

			isReady = false;
			// 다운로드 완료 후 설치
			if (downloadDone) {
				installTservice();
			}

		}

	}

	/**
	 * The Handler binds to the calling thread's looper; here that is the UI thread, because the
	 * caller is onPostExecute.
	 */
	private void showToast(final String msg) {

		Handler mHandler = new Handler();

		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
