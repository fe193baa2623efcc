package com.quararex.sdw.joinwi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Holds a fixed set of ImageViews, one per normal image. Each switches between its normal,
 * highlighted and selected images. The selected and highlight arrays are indexed alongside normal
 * and must be at least as long.
 */
public final class ImageIndicatorAdapter extends BaseAdapter {
    private Context context;
    private ImageView[] views;
    /**
     * -1 means no item has been selected yet.
     */
    private int selectedIndex = -1;
    private int[] normalImages;
    private int[] selectedImages;
    private int[] highlightImages;

    public ImageIndicatorAdapter(Context c, int[] normal, int[] selected, int[] highlight){
        this.context = c;
        this.selectedImages = selected;
        this.normalImages = normal;
        this.highlightImages = highlight;

        //normal images.
        views = new ImageView[normal.length];
        for(int i=0;i<normal.length;++i){
            views[i] = new ImageView(this.context);
            views[i].setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            views[i].setAdjustViewBounds(false);
            views[i].setImageResource(normal[i]);
        }
    }

    /**
     * Change the view's image to highlighted image.
     * @param index item
     */
    public final void pressItem(int index){
        // The selected item keeps its selected image; only the other items are changed here and in
        // releaseItem.
        if(index != selectedIndex) {
            //Highlighted image.
            views[index].setImageResource(highlightImages[index]);
        }
    }

    /**
     * Change the view to normal state.
     * @param index item
     */
    public final void releaseItem(int index) {
        if(index != selectedIndex) {
            //Normal image.
            views[index].setImageResource(normalImages[index]);
        }
    }

    /**
     * Select an item and reset the previously selected one.
     * @param index item
     */
    public final void setSelectedItem(int index) {
        final int selected = index;

        // Reselecting the current index does nothing. Example: with 1 selected, setSelectedItem(3)
        // shows selected image 3 and restores normal image 1.
        if(index != selectedIndex) {
            //Selected image.
            views[index].setImageResource(selectedImages[index]);

          //Reset current selected image.
            if(selectedIndex != -1)
                views[selectedIndex].setImageResource(normalImages[selectedIndex]);

            selectedIndex = selected;
        }
    }
    
    /**
     * Change the image of the third item.
     * @param third image id
     */
    public final void setThirdImage(final int third) {
        // Needs at least three views, or this index throws.
        views[2].setImageResource(third);
    }

    @Override
    public final int getCount() {
        return views.length;
    }

    @Override
    public final Object getItem(int position) {
        // Each item is its own position, boxed.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The views are made once in the constructor and handed out by position, so image changes
        // made through the methods above appear on the live views.
        return views[position];
    }
}
