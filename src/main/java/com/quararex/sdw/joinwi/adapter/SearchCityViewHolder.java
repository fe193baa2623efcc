/*
 * Caches a row's name TextView and keeps the SearchCityAdapter that created it.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.TextView;

final class SearchCityViewHolder {
    final SearchCityAdapter adapter;
    
    SearchCityViewHolder(SearchCityAdapter holder){
        this.adapter = holder;
    }
    
    TextView nameView;
}
