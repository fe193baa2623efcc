/*
 * Caches a row's name TextView and keeps the HotCityAdapter2 that created it.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.TextView;

final class HotCityViewHolder {
    final HotCityAdapter2 adapter;
    
    HotCityViewHolder(HotCityAdapter2 holder){
        this.adapter = holder;
    }
    
    TextView nameView;
}
