/*
 * Keeps the server base address in memory for the process, and falls back to the saved preference
 * when nothing has been set in this process.
 */
package com.elrerel.app.base;

import android.app.Application;

import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;

/**
 * 应用类：保存当前的服务器地址。
 */
public class MyApplication extends Application {

    /**
     * Null until setURL runs in the current process; it is memory only, so it is lost when the
     * process dies.
     */
    private String URL;

    /**
     * WelcomeActivity 设置之前（例如进程被回收后直接恢复到别的界面），取保存的 "environment"，
     * 没有则用正式服务器。
     */
    public String getURL() {
        if (URL == null) {
            return (String) SharedPreferenceUtil.receiveData(this, "environment", Url.SERVICE_RELEASE);
        }
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
