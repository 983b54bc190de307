/*
 * Binds each video record in a list to a row layout that holds a thumbnail and two text labels,
 * for use in a ListView. The constructor keeps the activity, the row layout id and the list.
 * getView either inflates a new row and tags it with a ViewHolder, or reuses a recycled row and
 * its tag. It then fills the labels and picks the thumbnail source from the record's type string.
 * Two types decode a bundled image through getBitmapFromAsset, and two others pass a URL built
 * from the video URL field to ImageLoader.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imageloader.ImageLoader;
import com.example.item.Item_VideoList;
import com.telvirel.howtobuildlegofnaf.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CatList_Adapter extends ArrayAdapter<Item_VideoList>{

	private int row;
	private List<Item_VideoList> itemsLatest;
	Bitmap bgr;
	private Activity activity;
	private Item_VideoList objLatestBean;		
	public ImageLoader imageLoader; 
	
	public CatList_Adapter(Activity act, int resource, List<Item_VideoList> arrayList) {
		super(act, resource, arrayList);
		activity = act;
		row = resource;
		itemsLatest = arrayList;
		// One ImageLoader per adapter receives every remote thumbnail request that getView makes.
		imageLoader= new ImageLoader(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, null);

			holder = new ViewHolder();
			view.setTag(holder);
		}

		else {
			// A recycled row already carries the holder set as its tag when it was first inflated.
			holder = (ViewHolder) view.getTag();

		}

		// A missing list or a position past its end returns the row unfilled. With three items,
		// position 3 gives 3 + 1 > 3.
		if (itemsLatest == null || position + 1 > itemsLatest.size())
			return view;
				
		objLatestBean = itemsLatest.get(position);
		holder.img_videoitem = (ImageView) view.findViewById(R.id.imageViewcat);
		holder.txt_videoname = (TextView) view.findViewById(R.id.text_videoname);
		holder.txt_catname = (TextView) view.findViewById(R.id.text_catname);

		// Labels are set before the type checks, so they are filled whatever the type string
		// holds.
		holder.txt_catname.setText(objLatestBean.getVideoCatName().toString());
		holder.txt_videoname.setText(objLatestBean.getVideoName().toString());
		
		if (objLatestBean.getVideoType().equals("server")) 
		{
			bgr = getBitmapFromAsset(objLatestBean.getVideoImage().toString());
			holder.img_videoitem.setImageBitmap(bgr);
		} 
		else if (objLatestBean.getVideoType().equals("youtube")) 
		{
			// The video URL field is placed between a fixed host path and file name to form the
			// thumbnail address.
			imageLoader.DisplayImage("http://img.youtube.com/vi/"+objLatestBean.getVideoUrl().toString()+"/default.jpg", holder.img_videoitem);
		}
		else if (objLatestBean.getVideoType().equals("dailymotion")) 
		{
			imageLoader.DisplayImage("http://www.dailymotion.com/thumbnail/video/"+objLatestBean.getVideoUrl().toString(), holder.img_videoitem);
		}
		else if (objLatestBean.getVideoType().equals("vimeo")) 
		{
			bgr = getBitmapFromAsset(objLatestBean.getVideoImage().toString());
			holder.img_videoitem.setImageBitmap(bgr);
		}			
		return view;
	}

	public class ViewHolder {	
		
		public ImageView img_videoitem;			
		public TextView txt_videoname,txt_catname;
	}
	
	/**
	 * Opens strName under the video_images asset folder and decodes it. Open and close errors are
	 * printed rather than thrown, and the stream is closed after decoding only if it opened.
	 */
	private Bitmap getBitmapFromAsset(String strName)
	{
		AssetManager assetManager = activity.getAssets();
		InputStream istr = null;
		try {			
			istr = assetManager.open("video_images/"+strName);
		} catch (IOException e) {	
			e.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			try {
				istr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
