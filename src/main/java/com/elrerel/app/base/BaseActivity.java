package com.elrerel.app.base;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的父类。不绑定控件：每个子类在 setContentView 之后自己调用 ButterKnife.bind。
 */
public class BaseActivity extends FragmentActivity {
}
