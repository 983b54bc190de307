/*
 * Shows a swipeable pager of videos whose details arrive in the launching intent as parallel
 * string arrays, one page per array index. onCreate reads the arrays, attaches an adapter that
 * builds each page from the same index across all arrays, and then jumps to the page whose id
 * matches the "POSITION" extra. Each page shows a name, a description and a YouTube thumbnail, and
 * its play button opens YoutubePlay with that entry's url value. The toolbar menu offers share,
 * rate and more-apps actions, which open store links and fall back to web addresses when no store
 * app can handle them.
 */
package com.telvirel.howtobuildlegofnaf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.database.DatabaseHandler;
import com.example.database.Pojo;
import com.example.imageloader.ImageLoader;
import com.example.util.AlertDialogManager;
import com.example.youtube.YoutubePlay;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PlayVideoActivity extends ActionBarActivity {

	ViewPager video_page;
	Bitmap bgr;
	AlertDialogManager alert = new AlertDialogManager();
	int TOTAL_IMAGE;
	private Menu menu;
	public DatabaseHandler db;
	/**
	 * These fields are overwritten by whichever page was instantiated last, and the pager also
	 * builds neighbouring pages ahead of time, so they do not reliably describe the visible page.
	 */
	String vid,vcatname,vname,vtype,vurl,vimg,vdesc;
	int  position;
	private int selectedVideoId = 0;

	/**
	 * Parallel arrays indexed by page position: each one must be at least as long as allArrayVId,
	 * because getCount uses that length and instantiateItem indexes every array by the same
	 * position.
	 */
	String[] allArrayVId, allArrayVCatName, allArrayVName, allArrayVType,
			allArrayVUrl, allArrayVImage, allArrayVDesc;
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playvideo_activity);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	      toolbar.setTitle("");
	      setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		imageLoader = new ImageLoader(getApplicationContext());
		video_page = (ViewPager) findViewById(R.id.video_viewepager);

		db = new DatabaseHandler(PlayVideoActivity.this);

		Intent i = getIntent();
		// Selected video id
		selectedVideoId = i.getIntExtra("POSITION", 0);

		// The "VID" extra must be present, because its length is read right away to size the
		// pager.
		allArrayVId = i.getStringArrayExtra("VID");
		allArrayVCatName = i.getStringArrayExtra("VCNAME");
		allArrayVName = i.getStringArrayExtra("VNAME");
		allArrayVType = i.getStringArrayExtra("VTYPE");
		allArrayVUrl = i.getStringArrayExtra("VURL");
		allArrayVImage = i.getStringArrayExtra("VIMG");
		allArrayVDesc = i.getStringArrayExtra("VDESC");

		TOTAL_IMAGE = allArrayVId.length;

		// == total size = array size - 1
		TOTAL_IMAGE = TOTAL_IMAGE - 1;
		// The adapter is set before setCurrentItem because the pager ignores a page change while
		// it has no adapter with pages.
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		video_page.setAdapter(adapter);

		
		boolean found = false;
		int foundIndex = 0;

		// Open the page whose id equals the selected id
		for (int index=0; index<allArrayVId.length; index++) {
		    String id = allArrayVId[index];
		    // For example, a selected id of 12 with ids {"5","12","9"} gives foundIndex 1.
		    if (id.equals(String.valueOf(selectedVideoId))) {
		        found = true;
		        foundIndex = index; 
		        break;
		    }
		}

		// When no id matches, the pager stays on its first page.
		if (found) {
		    video_page.setCurrentItem(foundIndex);
		}

		video_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				int Swipeposition = video_page.getCurrentItem();
				vid = allArrayVId[Swipeposition];
				List<Pojo> pojolist = db.getFavRow(vid);

				if (pojolist.size() != 0) {
					String Favid = pojolist.get(0).getVId();

					if (Favid.equals(vid)) {
					} else {	}

				} else {
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});

	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.playvideo, menu);
		// This runs after onCreate, so FirstFav sees the page that was already selected there.
		this.menu = menu;
		FirstFav();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items handled here report true; any other item is passed to the superclass, and its
		// result is returned.
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		
		case R.id.menu_share:

			// The shared text is the app name followed by a store link built from this package
			// name.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(
					Intent.EXTRA_TEXT,
					getResources().getString(R.string.app_name)
							+ ":\nhttps://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName());
			startActivity(share);

			break;

		case R.id.menu_rate:
			// The market scheme opens the store app; if nothing handles it, the catch block opens
			// the same page as a web address instead.
			String rate = "market://details?id="
					+ getApplicationContext().getPackageName();
			Intent rateIntent = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(rate));
			try {
				startActivity(rateIntent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName())));
			}

			break;

		case R.id.menu_more:
			// Searches the store for the publisher named in R.string.devname, with the same web
			// fallback as rate.
			String more = "market://search?q=pub:" + getString(R.string.devname);
			Intent moreIntent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(more));
			try {
				startActivity(moreIntent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("http://play.google.com/store/search?q=pub:" + getString(R.string.devname))));
			}

			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	public void FirstFav() {
		// Looks up the favourite row for the page the pager is currently showing.
		int first = video_page.getCurrentItem();
		String Image_id = allArrayVId[first];
		List<Pojo> pojolist = db.getFavRow(Image_id);
		if (pojolist.size() != 0) {
			String Favid = pojolist.get(0).getVId();
			if (Favid.equals(Image_id)) {} else {
			}

		} else {

		}
	}

	/**
	 * Builds page views on demand from the arrays by position, and destroyItem discards them, so a
	 * page that is revisited is inflated again.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		Activity context = PlayVideoActivity.this;
		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {

			return allArrayVId.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own root view, because instantiateItem returns the
			// inflated layout.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// The layout is inflated with attachToRoot set to false, because it is added to the
			// container explicitly below.
			View imageLayout = inflater.inflate(R.layout.showsinglevideo_activity, view, false);
			assert imageLayout != null;
			TextView txt_title = (TextView) imageLayout.findViewById(R.id.txt_videoname);
			TextView txt_desc = (TextView) imageLayout.findViewById(R.id.txt_details);
			ImageView img_ply = (ImageView) imageLayout.findViewById(R.id.img_play);
			ImageView img_video = (ImageView) imageLayout.findViewById(R.id.img_videodetails);

			txt_title.setText(allArrayVName[position]);
			txt_desc.setText(allArrayVDesc[position]);
			vid = allArrayVId[position];
			vcatname =  allArrayVCatName[position];
			vname = allArrayVName[position];
			vtype = allArrayVType[position];
			vurl = allArrayVUrl[position];
			vimg = allArrayVImage[position];
			vdesc = allArrayVDesc[position];
			
			imageLoader.DisplayImage("http://img.youtube.com/vi/" + vurl + "/hqdefault.jpg", img_video);

			
		img_ply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The values are read by the captured final position rather than from the shared
				// fields, which may hold another page's data by the time of the tap.
				vtype = allArrayVType[position];
				vurl = allArrayVUrl[position];

				Intent youtube = new Intent(PlayVideoActivity.this, YoutubePlay.class);
				youtube.putExtra("id", vurl);
				startActivity(youtube);
			}
		});
			// The pager lays out pages by their position, so inserting the view at child index 0
			// does not affect where it appears.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem returned for this position.
			container.removeView((View) object);
		}

		private Bitmap getBitmapFromAsset(String strName) {
			AssetManager assetManager = context.getAssets();
			InputStream istr = null;
			try {
				istr = assetManager.open("video_images/"+strName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap bitmap = BitmapFactory.decodeStream(istr);
			return bitmap;
		}

	}

}
