/*
 * Caches the text view of one history row so SearchHistoryAdapter can rebind recycled rows without
 * lookups.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

class SearchHistoryViewHolder {
    TextView recordText;//显示历史记录的TextView
    final SearchHistoryAdapter owner;

    SearchHistoryViewHolder(SearchHistoryAdapter searchhistoryadapter) {
        owner = searchhistoryadapter;
    }
}
