package com.miterel.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ServerSupport;

/**
 * The README's start command (mvn -B test -Pstart), not a test: starts the stand-in server, then
 * the activity that the manifest's MAIN/LAUNCHER intent names, and follows each activity that a
 * screen starts, printing each screen and its visible texts. Where a screen waits for a user it
 * does what a user does: it swipes through a pager (the guide). It stops at a screen that waits
 * for input (the login).
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server at " + ServerSupport.start());
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int screens = 0; intent != null && screens < 10; screens++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity screen = Robolectric.buildActivity(type, intent).setup().get();
			idle(500);
			System.out.println("== " + type.getName());
			print(screen.getWindow().getDecorView(), "   ");
			intent = next(screen);
		}
		System.out.println("== waiting for input here; the start ends");
	}

	/** The next activity that the screen starts, within 30 s of the app's time; null when none. */
	private static Intent next(Activity screen) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
			if (pager != null && i % 10 == 9) {
				System.out.println("   (swipe, page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ")");
				swipe(pager);
			}
			idle(100);
			Thread.sleep(20);
		}
		return null;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger's drag from right to left across the view. */
	public static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f, from = v.getWidth() * 0.9f, step = v.getWidth() * 0.08f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * step, y, 0));
			idle(10);
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, from - 10 * step, y, 0));
	}

	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the shown views; an empty field shows its hint in brackets. */
	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			CharSequence hint = ((TextView) v).getHint();
			if (text.length() > 0) {
				System.out.println(indent + (v instanceof EditText ? "[" + text + "]" : text));
			} else if (hint != null && hint.length() > 0) {
				System.out.println(indent + "[" + hint + "]");
			}
		}
		if (v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			System.out.println(indent + "(page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ")");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
