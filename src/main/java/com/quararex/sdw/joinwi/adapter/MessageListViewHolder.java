/*
 * Caches the sender, date and message text views of one row.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.TextView;

final class MessageListViewHolder {
    TextView senderText;
    TextView dateText;
    TextView messageText;
}
