/*
 * Static helpers that let Robolectric act as the app's host for the tests and for Launch.
 * startServer brings up StubServer in a reset state; runUntil and settle alternate running the
 * main looper with short real sleeps, so the app's background threads can finish and post their
 * results. Activities the app starts are read from the application's started-intent queue and
 * built through their full lifecycle. texts, screen and dialog turn what is showing into plain
 * strings for assertions.
 */
package com.welverex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welverex.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: Robolectric as the app's host. Starts the server stand-in, runs the main looper
 * while the app's background tasks finish, starts the activities the app asks for, and reads
 * what a screen shows.
 */
public class Host {

	public static void startServer() {
		StubServer.start();
		// reset follows start so each test begins from StubServer's initial data, even when the
		// server was already running.
		StubServer.reset();
	}

	/** Runs the main looper until the condition holds or the seconds pass; returns the condition. */
	public static boolean runUntil(BooleanSupplier condition, double seconds) {
		// Worked example: seconds 0.5 gives a deadline 500 ms ahead; a deadline of 0 still allows
		// one idle and one check.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (true) {
			// Runs the tasks already posted to the paused main looper, which is how background
			// results reach the app's callbacks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			// The deadline is tested only after the condition, so a condition met in the last
			// round still returns true.
			if (System.currentTimeMillis() > end)
				return false;
			try {
				// A real pause so background threads get time to run before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets the app's background tasks and posted work run for the given seconds. */
	public static void settle(double seconds) {
		// The condition never holds, so this always runs for the full time.
		runUntil(() -> false, seconds);
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		// Takes the intent off the queue, so each started activity is returned once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates, starts and resumes the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume, as a launch would.
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the app to start an activity of the given class and starts it. */
	public static Activity follow(Class<? extends Activity> c, double seconds) {
		// A one-element array because the lambda cannot assign a local variable.
		Intent[] found = new Intent[1];
		runUntil(() -> {
			// Drains the whole queue each round; intents for other classes are discarded, and if c
			// was started more than once the last one wins.
			for (Intent i; (i = nextStarted()) != null;) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName()))
					found[0] = i;
			}
			return found[0] != null;
		}, seconds);
		if (found[0] == null)
			throw new AssertionError("not started: " + c.getSimpleName());
		// Throws instead of returning null, so a caller always gets a running activity.
		return start(found[0]);
	}

	/** The visible texts of a view tree, and a web view's URL as "url: ...". */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is not visible hides its whole subtree, so its children are skipped too.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null)
			out.add("url: " + shadowOf((WebView) v).getLastLoadedUrl());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	public static List<String> screen(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The dialog on top, or null when none is showing. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, hence the isShowing check.
		return d != null && d.isShowing() ? d : null;
	}
}
