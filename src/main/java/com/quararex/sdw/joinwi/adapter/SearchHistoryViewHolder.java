/*
 * Caches a history row's name TextView and keeps the SearchHistoryAdapter that built it.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.TextView;

final class SearchHistoryViewHolder {
    final SearchHistoryAdapter adapter;
    
    SearchHistoryViewHolder(SearchHistoryAdapter holder){
        this.adapter = holder;
    }
    
    TextView nameView;
}
