/*
 * Callback with one method, inputFinish, and no arguments.
 */
package com.elrerel.app.view.passward;

/** 
 * 回调接口
 */  
public interface OnPasswordInputFinish {  
    public void inputFinish();  
}
