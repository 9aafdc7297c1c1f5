/*
 * Forwards a tap on the history footer's clear button to the OnClearListener stored on the owning
 * SearchHistoryAdapter.
 */
package com.brinedex.android.adapter;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchHistoryAdapter owner;

    ClearHistoryClickListener(SearchHistoryAdapter searchhistoryadapter) {
        owner = searchhistoryadapter;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so it can be set with setClearListener after the
        // footer is built.
        owner.clearListener.onClear();
    }
}
