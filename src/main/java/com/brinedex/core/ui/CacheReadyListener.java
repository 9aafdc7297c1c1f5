package com.brinedex.core.ui;

/**
 * Connects the image cache back to the adapter.
 */
class CacheReadyListener
  implements com.brinedex.android.cache.CacheReadyListener
{
  final BaseListAdapter adapter;

  CacheReadyListener(BaseListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void cacheIsReady()
  {
    // redraw only while the adapter is not paused
    if (!this.adapter.paused)
      this.adapter.notifyDataSetChanged();
  }
}
