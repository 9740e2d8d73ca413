/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (1.x is not served): the served AndroidX
 * kernel's interface under the 1.x name.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
