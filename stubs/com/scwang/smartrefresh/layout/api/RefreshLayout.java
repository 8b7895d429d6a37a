// Stand-in for SmartRefreshLayout 1.1.x RefreshLayout (not served by any registry here): what a listener may call on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
