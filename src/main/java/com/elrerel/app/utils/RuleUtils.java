/*
 * Maps a click code from home-page content to the screen it opens, attaching only the extras that
 * screen reads.
 */
package com.elrerel.app.utils;

import android.content.Context;
import android.content.Intent;

import com.elrerel.app.activity.AuctionActivity;
import com.elrerel.app.activity.GameWebActivity;
import com.elrerel.app.activity.GoodsListActivity;

public class RuleUtils {

    /**
     * 首页横幅、栏目和福利专区的点击规则（按 clickType）：
     * "0"（福利专区总是传 "0"）或 "1"：商品列表 GoodsListActivity，classify = title，classifyid = actId；
     * "2"：拍卖 AuctionActivity；
     * "3"：游戏网页 GameWebActivity，URL = siteUrl；
     * 其他：不处理。
     */
    public static void splitString(Context ctx, String siteUrl, String title, String actId, String clickType) {
        Intent intent;
        if ("0".equals(clickType) || "1".equals(clickType)) {
            intent = new Intent(ctx, GoodsListActivity.class);
            intent.putExtra("classify", title);
            intent.putExtra("classifyid", actId);
        } else if ("2".equals(clickType)) {
            intent = new Intent(ctx, AuctionActivity.class);
        } else if ("3".equals(clickType)) {
            intent = new Intent(ctx, GameWebActivity.class);
            intent.putExtra("URL", siteUrl);
        } else {
            // Unknown, empty or null codes open nothing; equals is called on the literals, so a
            // null clickType never throws.
            return;
        }
        // No flags are added, so ctx should be one that can start activities directly, such as an
        // Activity.
        ctx.startActivity(intent);
    }
}
