package com.telvirel.howtobuildlegofnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.item.Item_VideoList;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Launches the app as Android does, from SplashActivity, and prints what the main screen lists.
 * The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashOpensMainScreenAfterDelayAndFinishes() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing has started at 2400 ms, but 100 ms more starts the main screen, so the splash
		// delay is above 2400 ms and at most 2500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The splash finishes itself once it has started the main screen.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The main screen is built from the very intent the splash sent, and its rows are printed
		// as name and category before the count of four is checked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListAdapter rows = ((ListView) main.findViewById(R.id.lsv_catitem)).getAdapter();
		System.out.println(main.getString(R.string.app_name) + " lists " + rows.getCount() + " videos:");
		for (int i = 0; i < rows.getCount(); i++) {
			Item_VideoList item = (Item_VideoList) rows.getItem(i);
			System.out.println("  " + item.getVideoName() + " (" + item.getVideoCatName() + ")");
		}
		assertEquals(4, rows.getCount());
	}
}
