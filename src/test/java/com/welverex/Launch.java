/*
 * Runs the app from its launcher activity against StubServer and prints every screen that follows.
 * The launcher activity is found by asking the package manager which activity answers the launcher
 * intent, then started through Host. After each screen the loop waits for the next activity the
 * app starts, prints it, and stops once none is started for five seconds.
 */
package com.welverex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: runs the app in Robolectric, its host, with the server stand-in up. Launches the
 * launcher activity from its launcher intent and prints each screen that follows. Not a test (its
 * name does not end in Test); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		Host.startServer();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		// The first matching activity is used; the intent needs an explicit class so Host.start
		// can load it.
		intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Activity activity = Host.start(intent);
		print(activity);
		// A one-element array so the lambda can hand the found intent to the loop body.
		Intent[] next = new Intent[1];
		// follows each activity the app starts, until none starts for five seconds
		while (Host.runUntil(() -> (next[0] = Host.nextStarted()) != null, 5)) {
			print(Host.start(next[0]));
		}
	}

	private static void print(Activity activity) {
		// One second of settling lets background loads fill the screen before it is read.
		Host.settle(1);
		System.out.println("== " + activity.getClass().getName());
		for (String text : Host.screen(activity))
			System.out.println("   " + text);
		Dialog dialog = Host.dialog();
		if (dialog != null)
			System.out.println("   dialog: " + Host.texts(dialog.getWindow().getDecorView()));
	}
}
