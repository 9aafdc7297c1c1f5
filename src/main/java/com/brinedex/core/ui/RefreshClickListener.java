package com.brinedex.core.ui;

import android.view.View;

/**
 * Handles clicks on the footer built by createFooterView.
 */
class RefreshClickListener
  implements View.OnClickListener
{
  final BaseListAdapter adapter;

  RefreshClickListener(BaseListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View view)
  {
    // the footer decides whether to reload or to load the next page
    if (this.adapter.pageView.needsRefresh())
      this.adapter.refresh();
    else
      this.adapter.loadMore();
  }
}
