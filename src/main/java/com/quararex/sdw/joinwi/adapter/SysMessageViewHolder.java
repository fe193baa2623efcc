package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the child views of one message row; SysMessageAdapter stores it as the row's tag.
 */
final class SysMessageViewHolder {
    TextView serviceText;
    TextView timeText;
    TextView themeText;
    ImageView checkBox;

    ImageView newImage;
    
    final SysMessageAdapter adapter;
    
    SysMessageViewHolder(SysMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
