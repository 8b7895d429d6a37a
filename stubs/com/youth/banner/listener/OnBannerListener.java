// Stand-in for youth Banner 1.4.x OnBannerListener (not served by any registry here): a tap on the banner, with the 0-based image position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
