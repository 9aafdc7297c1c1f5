/*
 * Installs itself as the process-wide handler for uncaught exceptions, so init must run first with
 * the app object, which also saves the previous default handler. On a crash it builds a report
 * from the package version, the Build fields and the stack trace chain, logs it and sends it as a
 * SaveErrorRequest, shows a toast on a separate looper thread, waits three seconds, then shuts
 * down through onTerminate and AppManager.exitApp.
 */
package com.brinedex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.request.SaveErrorRequest;
import com.brinedex.app.AppManager;
import com.brinedex.core.net.RequestExecutor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 * 需要在Application中注册，为了要在程序启动器就监控整个程序。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashHandler.class.getSimpleName();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	CszbApp app;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public void init(CszbApp context) {
		this.app = context;
		// The previous handler is kept so a null throwable can still be passed on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so every real crash takes the
		// else branch and never reaches the previous handler.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The pause leaves the toast thread time to display before the app is torn down.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			app.onTerminate();
			AppManager.getInstance().exitApp(app.getApplicationContext());
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null)
			return false;
		collectCrashInfo(app.getApplicationContext(), ex);
		new CrashToastThread(this).start();

		return true;
	}

	private String collectCrashInfo(Context context, Throwable ex) {
		StringBuffer buffer = new StringBuffer();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pinfo != null) {
				String versionName = pinfo.versionName == null ? "null"
						: pinfo.versionName;
				String versionCode = pinfo.versionCode + "";
				buffer.append("versionName=" + versionName + "\n");
				buffer.append("versionCode=" + versionCode + "\n");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(TAG, "an error occured when collect package info", e);
		}

		// Reads each declared field of Build by reflection; a field that fails to read is logged
		// and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				buffer.append(field.getName() + "=" + field.get(null).toString()
						+ "\n");
				Logger.i(TAG,field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Logger.e(TAG, "an error occured when collect crash info", e);
			}
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		buffer.append(writer.toString());
		Log.e(TAG, buffer.toString());

		// upload error msg; a crashing thread without a looper can take no reply handler
		SaveErrorRequest request = new SaveErrorRequest(buffer.toString());
		RequestExecutor.send(request, Looper.myLooper() == null ? null : new CrashUploadCallback(this));

		// The report goes only to the log and the upload; the return value is always null.
		return null;
	}
}
