/*
 * Gallery adapter for the guide screen that turns each entry of images into a fixed-size
 * ImageView. Item and id both come from the position. galleryBackgroundResId is read at each
 * getView call, so a value set later applies only to views created after it.
 */
package com.quararex.sdw.joinwi.wifi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class GuideGalleryAdapter extends BaseAdapter {
    private Context context;

    int galleryBackgroundResId;
    
    final GuideActivity activity;

    public GuideGalleryAdapter(GuideActivity guideactivity){
    	super();
    	activity = guideactivity;
    	context = guideactivity;
    }

    public int getCount() {
        // The item count follows images, so an empty array gives an empty gallery.
        return images.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each thumbnail is 136 by 88 pixels and is stretched with FIT_XY, whatever the image's
        // aspect ratio.
        Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(136, 88);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(galleryBackgroundResId);
        return imageView;
    }

    private Integer[] images = {};

}
