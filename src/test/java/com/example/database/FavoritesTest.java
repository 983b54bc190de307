/*
 * Checks that favourites written straight into the table come back by id through DatabaseHandler
 * and show up in FavoriteAdapter rows.
 */
package com.example.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.adapter.FavoriteAdapter;
import com.telvirel.howtobuildlegofnaf.MainActivity;
import com.telvirel.howtobuildlegofnaf.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Test
	public void favouritesRowsAreReadBackByVideoIdAndListed() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DatabaseHandler db = new DatabaseHandler(activity);
		// Two rows are inserted with bound arguments, and the image address of each is stored as
		// an empty string, not null.
		for (String[] row : new String[][] {
				{ "2", "Buildings", "Brick Tower", "youtube", "ScMzIvxBSi4", "" },
				{ "3", "Figures", "Robot Figure", "youtube", "YE7VzlLtp-4", "" } })
			db.getWritableDatabase().execSQL("INSERT INTO favorite VALUES (?, ?, ?, ?, ?, ?)", row);

		// Id 9 was never inserted, so the lookup must give an empty list rather than null.
		assertTrue(db.getFavRow("9").isEmpty());
		List<Pojo> rows = db.getFavRow("3");
		assertEquals(1, rows.size());
		assertEquals("3", rows.get(0).getVId());
		assertEquals("YE7VzlLtp-4", rows.get(0).getVideoUrl());

		// The adapter is built on the single row found for id 3, so it must report one row whose
		// name and category views read Robot Figure and Figures.
		FavoriteAdapter adapter = new FavoriteAdapter(rows, activity);
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, null);
		assertEquals("Robot Figure", ((TextView) row.findViewById(R.id.text_videoname)).getText().toString());
		assertEquals("Figures", ((TextView) row.findViewById(R.id.text_catname)).getText().toString());
	}
}
