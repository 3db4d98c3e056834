package com.skt.tservice;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.network.module.NetworkThread;

/**
 * Starts the app as a phone would, on the stand-in backend: the host's part and no more.
 * main(): starts the MAIN/LAUNCHER activity for a SIM number (default: a joined line of the backend's data file),
 * follows the screens the app starts until it settles, prints the screen it ends on and writes target/screen.png.
 * Tests use start(), follow() and settle() to drive the app the same way.
 */
public class Starter {
	/** A joined member line of stubs/src/main/resources/backend-data.json. */
	public static final String JOINED_LINE = "01012345678";

	public static void main(String[] args) {
		// A system property, since the test below runs in Robolectric's own class loader.
		if (args.length > 0) System.setProperty("starter.line", args[0]);
		Result result = new JUnitCore().run(Request.method(Launch.class, "launch"));
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public static class Launch {
		@Test
		public void launch() throws Exception {
			Activity front = start(System.getProperty("starter.line", JOINED_LINE));
			System.out.println("Screen: " + front.getClass().getName());
			printTexts(front.getWindow().getDecorView());
			View root = front.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: " + png.getAbsolutePath());
		}
	}

	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}

	/** Starts the backend, gives the phone the SIM number and starts the launcher activity; returns the screen the app settles on. */
	public static Activity start(String line) throws Exception {
		BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(line);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		return follow(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
	}

	/** Starts the intent's activity, then each activity the app starts in turn; returns the last one once the app settles. */
	public static Activity follow(Intent intent) throws Exception {
		Activity front = null;
		while (intent != null) {
			front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			intent = settle();
		}
		return front;
	}

	/** Fills in the verification screen as JOINED_LINE's owner (홍길동, the name the line is under) born on the date, and presses OK. */
	public static void submitOwner(TserviceVerifyUserActivity verify, int year, int month, int day) {
		((EditText) verify.findViewById(R.id.nameText)).setText("홍길동");
		((CheckBox) verify.findViewById(R.id.sameNameCheck)).setChecked(true);
		verify.onDateSet(year, month, day);
		verify.findViewById(R.id.okBtn).performClick();
	}

	/** Runs the main looper while requests are answered; returns the next activity the app starts, or null once it is quiet. */
	public static Intent settle() throws InterruptedException {
		for (int quiet = 0; quiet < 20; quiet++) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) return next;
			// Background work other than requests (e.g. an AsyncTask) gets a little real time too.
			Thread.sleep(10);
			if (networkBusy()) quiet = 0;
		}
		return null;
	}

	static boolean networkBusy() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof NetworkThread) return true;
		}
		return false;
	}
}
