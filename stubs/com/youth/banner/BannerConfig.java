// Stand-in for youth Banner 1.4.x BannerConfig (not served by any registry here): the one style constant the code uses.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
