/*
 * Shows saved video records as rows with a thumbnail, a title and a category label. getView
 * inflates a fresh row from a fixed layout on every call and ignores convertView, so each
 * GroupItem holder lives for that one call only. The thumbnail source follows the record's type
 * string. Two types decode a bundled asset named by the image field through getBitmapFromAsset,
 * and two others pass a built URL to ImageLoader. getCount reads the size of the caller's list,
 * and getItemId returns the position itself.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.database.Pojo;
import com.example.imageloader.ImageLoader;
import com.telvirel.howtobuildlegofnaf.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter {
	
	Activity activity;
	Bitmap bgr;
    private List<Pojo> data;
    LayoutInflater inflate;
	Pojo objLatestBean;	
	public ImageLoader imageLoader; 
    
    public FavoriteAdapter(List<Pojo> contactList,Activity activity) {
        this.activity=activity;
        // The caller's list is kept as given, so its size at call time decides how many rows are
        // requested.
        data=contactList;
        inflate=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader= new ImageLoader(activity);
    }

    @Override
    public int getCount() {
            return data.size();
    }

    @Override
    public Object getItem(int position) {
            // No record is exposed through getItem, so callers that need one index the list they
            // passed in.
            return null;
    }

    @Override
    public long getItemId(int position) {
            return position;
    }
    
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	
    	GroupItem holder=new GroupItem();
    	// A new row is inflated with no parent on each call, so no row is recycled here.
    	View vi=inflate.inflate(R.layout.catitemlist_row, null);
        
	    holder.img_videoitem = (ImageView) vi.findViewById(R.id.imageViewcat);
		holder.txt_videoname = (TextView) vi.findViewById(R.id.text_videoname);
		holder.txt_catname = (TextView) vi.findViewById(R.id.text_catname);
		
		// The record is held in a field for the type checks, while the labels below read the same
		// index from the list again.
		objLatestBean = data.get(position);
		if (objLatestBean.getVideoType().equals("server")) 
		{
			bgr = getBitmapFromAsset(objLatestBean.getImageUrl().toString());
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
			bgr = getBitmapFromAsset(objLatestBean.getImageUrl().toString());
			holder.img_videoitem.setImageBitmap(bgr);
		}
		
    	holder.txt_videoname.setText(data.get(position).getVideoName().toString());
    	holder.txt_catname.setText(data.get(position).getCategoryName().toString());
        
		return vi; 
    }

    class GroupItem 
    {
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
