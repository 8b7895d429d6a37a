// Stand-in for com.guoqi.actionsheet.ActionSheet (not served by any registry here): a bottom dialog with album / camera / cancel that reports 100 / 200 / 300.
package com.guoqi.actionsheet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

public class ActionSheet {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    // 相册 100，拍照 200，取消 300
    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"相册", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        actionSheetSelected.onClick((which + 1) * 100);
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }
}
