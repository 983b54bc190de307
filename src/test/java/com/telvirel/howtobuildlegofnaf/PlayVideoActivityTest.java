/*
 * Opens the player from a real tap on the main screen and checks its paging, start page, play
 * button, menus and a swipe past a saved favourite. The player receives parallel arrays of video
 * fields plus the chosen video id, and its ViewPager shows one page per array entry.
 */
package com.telvirel.howtobuildlegofnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.database.DatabaseHandler;
import com.example.youtube.YoutubePlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

	private PlayVideoActivity activity;
	private ViewPager pager;

	/** Opens the player as the main screen does, from a tap on the "Robot Figure" row. */
	@Before
	public void setUp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.lsv_catitem);
		// Position 2 with a null view is the Robot Figure row, whose id 3 travels in POSITION.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		pager = (ViewPager) activity.findViewById(R.id.video_viewepager);
	}

	/** The page view that shows this video name. */
	private View page(String name) {
		// Only the pages the pager holds as children are searched, so a page far from the current
		// item is not found.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (((TextView) page.findViewById(R.id.txt_videoname)).getText().toString().equals(name))
				return page;
		}
		throw new AssertionError("no page shows " + name);
	}

	@Test
	public void pagesStartAtChosenVideoAndSwipeLooksUpFavourites() {
		// A favourite for Stage Scene, id 4, is stored before swiping, so page 3 has a matching
		// row when the pager reaches it.
		new DatabaseHandler(activity).getWritableDatabase().execSQL(
				"INSERT INTO favorite VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] { "4", "Scenes", "Stage Scene", "youtube", "M7lc1UVf-VE", "" });
		assertEquals(4, pager.getAdapter().getCount());
		// The start page is 2, the index whose id equals the chosen id 3, not POSITION itself.
		assertEquals(2, pager.getCurrentItem());
		assertEquals("A robot figure with moving arms.",
				((TextView) page("Robot Figure").findViewById(R.id.txt_details)).getText().toString());

		// After each jump the looper is idled so the pager attaches the new page before page()
		// looks for it.
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		page("Stage Scene");
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		page("Brick House");
	}

	@Test
	public void startPageIsTheOneWhoseIdEqualsTheChosenId() {
		// Ids 10 and 1 make a prefix or substring match pick page 0 for id 1; only an exact match
		// lands on page 1.
		String[] values = { "10", "1" };
		Intent intent = new Intent().putExtra("POSITION", 1);
		for (String key : new String[] { "VID", "VCNAME", "VNAME", "VTYPE", "VURL", "VIMG", "VDESC" })
			intent.putExtra(key, values);
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		assertEquals(1, ((ViewPager) player.findViewById(R.id.video_viewepager)).getCurrentItem());
	}

	@Test
	public void playImagePlaysThatPagesVideoInTheApp() {
		// The play image on the Robot Figure page must start YoutubePlay, which loads the embed
		// page for that video's url field YE7VzlLtp-4 with JavaScript on.
		page("Robot Figure").findViewById(R.id.img_play).performClick();
		Intent youtube = shadowOf(activity).getNextStartedActivity();
		assertEquals(YoutubePlay.class.getName(), youtube.getComponent().getClassName());

		YoutubePlay player = Robolectric.buildActivity(YoutubePlay.class, youtube).setup().get();
		WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("https://www.youtube.com/embed/YE7VzlLtp-4", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void menusShareRateMoreAndUp() {
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		assertEquals("Building Videos:\nhttps://play.google.com/store/apps/details?id=com.telvirel.howtobuildlegofnaf",
				shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(activity).clickMenuItem(R.id.menu_rate);
		assertEquals("market://details?id=com.telvirel.howtobuildlegofnaf",
				shadowOf(activity).getNextStartedActivity().getDataString());
		shadowOf(activity).clickMenuItem(R.id.menu_more);
		assertEquals("market://search?q=pub:Telvirel", shadowOf(activity).getNextStartedActivity().getDataString());

		// The home item must finish the player.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
