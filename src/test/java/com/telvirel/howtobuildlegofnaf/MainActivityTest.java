/*
 * Runs the main screen under Robolectric against the app's bundled list of four videos. It checks
 * the list, the prefix search, the player intent a tapped row sends, the menu intents and the quit
 * dialog shown on back. The helpers read row text through the adapter, set the toolbar's search
 * text and click a row, returning the next started intent.
 */
package com.telvirel.howtobuildlegofnaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView list;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the work posted during setup, so that work is done before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) activity.findViewById(R.id.lsv_catitem);
	}

	private String rowText(int position, int id) {
		// Each call inflates a fresh row with no view to reuse, so the text is read from the
		// adapter whether or not the ListView has laid the row out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * setQuery with false changes the text without submitting it, so only the text-change path
	 * filters the list.
	 */
	private void search(String text) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		((SearchView) toolbar.getMenu().findItem(R.id.search).getActionView()).setQuery(text, false);
	}

	private Intent click(int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsEveryVideoOfTheDataFile() {
		// Rows follow the data file's order: index 0 is Brick House in Buildings, and index 3 is
		// Stage Scene in Scenes.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Brick House", rowText(0, R.id.text_videoname));
		assertEquals("Buildings", rowText(0, R.id.text_catname));
		assertEquals("Stage Scene", rowText(3, R.id.text_videoname));
		assertEquals("Scenes", rowText(3, R.id.text_catname));
	}

	@Test
	public void searchKeepsNamesStartingWithTheTextIgnoringCase() {
		// Case is ignored and only the start of a name counts: bRI keeps the two names starting
		// with Brick, house keeps none although Brick House contains it, and empty text brings
		// back all four.
		search("bRI");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Brick Tower", rowText(1, R.id.text_videoname));
		search("house");
		assertEquals(0, list.getAdapter().getCount());
		search("");
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void tappedRowOpensPlayerAtItsVideoThroughTheAdThenDirectly() {
		// Filtering to rob leaves only Robot Figure. POSITION carries its video id 3, not its list
		// position 0, and the arrays hold all four videos in file order, so its name sits at index
		// 2.
		search("rob");
		Intent play = click(0);
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(3, play.getIntExtra("POSITION", 0));
		assertEquals(4, play.getStringArrayExtra("VID").length);
		assertEquals("Robot Figure", play.getStringArrayExtra("VNAME")[2]);

		// With the filter cleared, row 1 is the video with id 2, and this second tap must reach
		// the player as well.
		search("");
		assertEquals(2, click(1).getIntExtra("POSITION", 0));
	}

	@Test
	public void menusShareRateAndMore() {
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Share sends plain text made of a heading and the store page; rate and more open market
		// addresses.
		assertEquals("Building Videos:\nhttps://play.google.com/store/apps/details?id=com.telvirel.howtobuildlegofnaf",
				share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(activity).clickMenuItem(R.id.menu_rate);
		assertEquals("market://details?id=com.telvirel.howtobuildlegofnaf",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity).clickMenuItem(R.id.menu_more);
		assertEquals("market://search?q=pub:Telvirel", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backAsksToQuitRateAppFallsBackToWebStoreAndYesFinishes() {
		// With activity checks on, starting an intent that nothing resolves throws, so the market
		// address fails and only the web address registered below for a browser can open.
		shadowOf(activity.getApplication()).checkActivities(true);
		String web = "http://play.google.com/store/apps/details?id=com.telvirel.howtobuildlegofnaf";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW).setData(Uri.parse(web)), browser);

		// Back is consumed and raises the quit dialog; its negative button is the rate choice,
		// which here lands on the web store page.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button answers yes and must finish the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
