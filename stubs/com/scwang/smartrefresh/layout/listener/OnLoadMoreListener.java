// Stand-in for SmartRefreshLayout 1.1.x OnLoadMoreListener (not served by any registry here): called on a pull up at the bottom.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
