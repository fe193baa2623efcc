/*
 * Caches the five child views of one message row, plus the MessageAdapter that created it, for
 * reuse through the view tag.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    TextView serviceText;
    TextView timeText;
    TextView themeText;
    ImageView checkBox;

    ImageView newImage;
    
    final MessageAdapter adapter;
    
    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
