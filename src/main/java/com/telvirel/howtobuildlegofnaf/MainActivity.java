/*
 * Main screen that lists the videos of one bundled category, filters them by a name prefix and
 * opens a player screen for a tapped row. onCreate prepares an interstitial ad, the toolbar and
 * seven empty lists with zero-length arrays. It then calls parseXML, which reads the category
 * asset, fills the lists and parallel arrays in item order and attaches the adapter. A tap packs
 * every array into an intent kept in a field, so the ad-closed callback can start it. The search
 * listener rebuilds the shared item list from the arrays, and the menu and back key lead to
 * sharing, rating or a quit dialog.
 */
package com.telvirel.howtobuildlegofnaf;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.example.adapter.CatList_Adapter;
import com.example.item.Item_VideoList;
import com.example.xmlhandler.StoryList_XMLHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MainActivity extends ActionBarActivity {
	
	/**
	 * id picks the asset file name read by parseXML; catName becomes the toolbar title.
	 */
	String id,catName;	
	/**
	 * Length of the current search text, used to cut each name down to a prefix of the same
	 * length.
	 */
	int textlength = 0;	
	
	/**
	 * Each list and array pair holds one field of every parsed item, and index i means the same
	 * item in all seven pairs. The arrays outlast filtering, while the item list does not.
	 */
	String[] allArrayVId ;
	ArrayList<String> allListVId ;
	
	String[] allArrayVCatName ;
	ArrayList<String> allListVCatName ;
	
	String[] allArrayVName ;
	ArrayList<String> allListVName ;
	
	String[] allArrayVType ;
	ArrayList<String> allListVType ;
	
	String[] allArrayVUrl ;
	ArrayList<String> allListVUrl ;
	
	String[] allArrayVImage ;
	ArrayList<String> allListVImage ;
	
	String[] allArrayVDesc ;
	ArrayList<String> allListVDesc ;
	
	CatList_Adapter adaptervideolist;
	/**
	 * List shown by the adapter. The search handler clears and refills this same object.
	 */
	ArrayList<Item_VideoList> itemsListvideolist;
	private Item_VideoList objLatestBean;
	ListView lsv;
	private Interstitial interstitial_Ad;
    /**
     * Player intent built on each tap and kept here because the ad-closed callback starts it
     * later.
     */
    Intent intshow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The ad starts loading at once. A tap shows it only if loading has finished by then.
		interstitial_Ad = new Interstitial(MainActivity.this, getString(R.string.appnext_id));
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded() {
                }
        });
        interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
        });
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                	// When the ad was shown, closing it is what opens the player with the last
                	// built intent.
                	startActivity(intshow);
                }
        });         
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                }
        });
        
        // With this fixed id, parseXML always opens video_categoryitem_1.xml.
        id = "1";
        catName=getString(R.string.app_name);
        
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(" "+catName);
        setSupportActionBar(toolbar);
        	        
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.app_icon);
        
        lsv = (ListView) findViewById(R.id.lsv_catitem);
        
        
        allListVId = new ArrayList<String>(); 
        allListVCatName = new ArrayList<String>(); 
        allListVName = new ArrayList<String>(); 
        allListVType = new ArrayList<String>(); 
        allListVUrl = new ArrayList<String>(); 
        allListVImage = new ArrayList<String>();
        allListVDesc = new ArrayList<String>();
        
        // Zero-length arrays, so the first toArray in parseXML allocates arrays sized to the
        // lists.
        allArrayVId = new String[allListVId.size()];
		allArrayVCatName = new String[allListVCatName.size()];	
		allArrayVName = new String[allListVName.size()];		
		allArrayVType = new String[allListVType.size()];
		allArrayVUrl = new String[allListVUrl.size()];		
		allArrayVImage = new String[allListVImage.size()];	
		allArrayVDesc = new String[allListVDesc.size()];
		
		// Must run after lsv and the seven lists exist, since it fills the lists and sets the
		// adapter on lsv.
		parseXML();

		lsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
						
				// position indexes the list as currently shown, which may be filtered.
				objLatestBean = itemsListvideolist.get(position);
				// The item's id, not its row index, is sent as POSITION. parseInt throws if the id
				// is not a decimal integer.
				int videoId = Integer.parseInt(objLatestBean.getVideoId());
				
				intshow = new Intent(MainActivity.this,
						PlayVideoActivity.class);
				intshow.putExtra("POSITION", videoId);
				intshow.putExtra("VID", allArrayVId);
				intshow.putExtra("VCNAME", allArrayVCatName);	
				intshow.putExtra("VNAME", allArrayVName);	
				intshow.putExtra("VTYPE", allArrayVType);	
				intshow.putExtra("VURL", allArrayVUrl);
				intshow.putExtra("VIMG", allArrayVImage);
				intshow.putExtra("VDESC", allArrayVDesc);
				
				// If the ad is ready it is shown and the player starts when it closes; otherwise
				// the player starts at once.
				if (interstitial_Ad.isAdLoaded()) 
				{
					interstitial_Ad.showAd();
				} 
				else 
				{
					startActivity(intshow);
				}
			}
		});		
	}
		
	private void parseXML() 
	{
		InputStream xml = null;
		try {
			Log.w("AndroidParseXMLActivity", "Start");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			StoryList_XMLHandler myXMLHandler = new StoryList_XMLHandler();
			xr.setContentHandler(myXMLHandler);
			xml = getAssets().open("video_categoryitem_"+id+".xml");
			// The handler collects items as SAX events arrive, and getItemsList is read only after
			// parse returns.
			xr.parse(new InputSource(xml));
			itemsListvideolist = myXMLHandler.getItemsList();
			
		} catch (Exception e) {
			// Open and parse errors are only logged. The finally block closes the stream whether
			// parsing succeeded or not.
			Log.w("AndroidParseXMLActivity", e);
		} finally {
			if (xml != null) {
				try {
					xml.close();
				} catch (IOException e) {
					Log.w("AndroidParseXMLActivity", e);
				}
			}
		}

		// Each pass appends one field to each list and copies that list into its array. The old
		// array is always one element short, so toArray returns a new one; after the third item
		// every array has length 3.
		for (int i = 0; i < itemsListvideolist.size(); i++) 
		{
			objLatestBean = itemsListvideolist.get(i);
			allListVId.add(objLatestBean.getVideoId()); 
			allArrayVId = allListVId.toArray(allArrayVId);
			allListVCatName.add(objLatestBean.getVideoCatName()); 
			allArrayVCatName = allListVCatName.toArray(allArrayVCatName);
			allListVName.add(objLatestBean.getVideoName()); 
			allArrayVName = allListVName.toArray(allArrayVName);
			allListVType.add(objLatestBean.getVideoType()); 
			allArrayVType = allListVType.toArray(allArrayVType);
			allListVUrl.add(objLatestBean.getVideoUrl()); 
			allArrayVUrl = allListVUrl.toArray(allArrayVUrl);
			allListVImage.add(objLatestBean.getVideoImage()); 
			allArrayVImage = allListVImage.toArray(allArrayVImage);
			allListVDesc.add(objLatestBean.getVideoDesc()); 
			allArrayVDesc = allListVDesc.toArray(allArrayVDesc);
		}		
		// The adapter wraps the same list object the handler returned, which the search code later
		// clears in place.
		adaptervideolist = new CatList_Adapter(MainActivity.this, R.layout.catitemlist_row, itemsListvideolist);
		lsv.setAdapter(adaptervideolist);
	}
	
	
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{	
		getMenuInflater().inflate(R.menu.main, menu);	
		
		final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		final MenuItem searchMenuItem = menu.findItem(R.id.search);
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() 
	    {	      
	        public void onFocusChange(View v, boolean hasFocus) 
	        {

	            // Losing focus collapses the search view and empties the query without submitting
	            // it.
	            if(!hasFocus) 
	            {

	                searchMenuItem.collapseActionView();
	                searchView.setQuery("", false);

	            }

	        }

	    });
		
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() 
		{

	        public boolean onQueryTextSubmit(String query) 
	        {
	        	// Returning false leaves submit to the default handling; filtering already happens
	        	// on each text change.
	        	return false;
	        }

	        public boolean onQueryTextChange(String newText) 
	        {

	        	// A name matches when its first textlength characters equal the query, ignoring
	        	// case. For example, "fr" matches "Freddy" because subSequence(0, 2) is "Fr". An
	        	// empty query matches every name and restores the full list.
	        	textlength = newText.length(); 
				itemsListvideolist.clear();
				for (int i = 0; i < allArrayVName.length; i++) 
				{
					// Names shorter than the query are skipped, since subSequence would throw past
					// their end.
					if (textlength <= allArrayVName[i].length()) {
						if (newText
								.equalsIgnoreCase(
										(String) allArrayVName[i].subSequence(
												0, textlength))) 
										{
											// A new item is rebuilt from index i of every array,
											// so the arrays must stay parallel.
											Item_VideoList objItem = new Item_VideoList();
											objItem.setVideoId(allArrayVId[i]);
											objItem.setVideoCatName(allArrayVCatName[i]);
											objItem.setVideoName(allArrayVName[i]);
											objItem.setVideoType(allArrayVType[i]);
											objItem.setVideoUrl(allArrayVUrl[i]);
											objItem.setVideoDesc(allArrayVDesc[i]);
											objItem.setVideoImage(allArrayVImage[i]);
											itemsListvideolist.add(objItem);
										}
					}
				}

				// A new adapter is set over the refilled list on every text change.
				adaptervideolist = new CatList_Adapter(MainActivity.this,R.layout.catitemlist_row, itemsListvideolist);
				lsv.setAdapter(adaptervideolist);

	        	return false;
	        }	       
	    });
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		int itemId = item.getItemId();
		if (itemId == R.id.menu_share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The shared text is the app name followed by a store web link built from the package
			// name.
			intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
					+ ":\nhttps://play.google.com/store/apps/details?id="
					+ getApplicationContext().getPackageName());
			startActivity(intent);
			handled = true;	
			
		} else if (itemId == R.id.menu_rate) {
			// Tries the store app URI first, then falls back to the web URL when no activity
			// handles it.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("market://details?id="
								+ getApplicationContext().getPackageName())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("http://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName())));
			}
			handled = true;	
			
		} else if (itemId == R.id.menu_more) {
			try {
				// Searches the store by the publisher name held in the devname string, with the
				// same web fallback.
				startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("market://search?q=pub:"
								+ getString(R.string.devname))));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("http://play.google.com/store/search?q=pub:"
								+ getString(R.string.devname))));
			}
			handled = true;	
		} else {
			handled = super.onOptionsItemSelected(item);			
		}
		return handled;
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean handled;
		// The back key opens a dialog instead of leaving. Returning true keeps the default
		// handling from closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			          			
			builder.setTitle(getString(R.string.app_name));
			builder.setIcon(R.drawable.app_icon);
			builder.setMessage("Are You Sure You Want To Quit?");

			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the Yes button ends the activity; dismissing the dialog keeps
							// the screen open.
							finish();
						}
					}).setNegativeButton("Rate App",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String appPackageName = getPackageName();
							try {
								startActivity(new Intent(Intent.ACTION_VIEW)
										.setData(Uri.parse("market://details?id=" + appPackageName)));
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(Intent.ACTION_VIEW)
										.setData(Uri.parse("http://play.google.com/store/apps/details?id="
												+ appPackageName)));
							}
						}
					});

			builder.show();

			handled = true;

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
