// Stand-in for Banner's OnBannerListener: a tap on the image at this position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
