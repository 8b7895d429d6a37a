/*
 * Hosts a WebView page whose address comes from the launching intent, and turns the page's link
 * clicks into native actions: a balance query, a records screen or a game-entry request, each
 * allowed only when a stored login flag is set. MyWebview.shouldOverrideUrlLoading reads the
 * clicked URL and dispatches to getYE, JCJLActivity or toJC. Both requests post the stored
 * commparam and timestamp and keep the loader visible until the reply is parsed. Page file inputs
 * reach MyWebChromeClient.onShowFileChooser, which keeps the page's callback and opens an action
 * sheet; after a permission request the choice launches the album or the camera, and
 * onActivityResult answers the kept callback. Cancels, denials and failed results answer it with
 * null through the same clearing code, so it never stays pending after those paths.
 */
package com.elrerel.app.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.guoqi.actionsheet.ActionSheet;
import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.utils.CropImageUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.mydialog.CustomDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two onClick overloads serve different sources: the View one handles the top bar's back button,
 * and the int one receives ActionSheet selections (100 album, 200 camera, 300 cancel).
 */
public class GameWebActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {

    @BindView(R.id.game_topbar)
    MyTopBar gameTopbar;
    @BindView(R.id.game_web)
    WebView gameWeb;
    private MyApplication myApplication;
    private Loader loader;

    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback handed over by onShowFileChooser; the page's file input gets no answer until it is
     * called, so each flow calls it once, with a value or null, and then sets it back to null.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request codes let onActivityResult tell an album pick from a camera capture, since both
     * return to the same handler.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    /**
     * Requested together before takePhoto runs, because the capture writes its image to a file
     * under external storage.
     */
    private static final String[] GROUP_STORAGE_CAMERA = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission_group.CAMERA,
    };
    private CropImageUtils cropImageUtils;
    /**
     * Absolute path of the file the camera was told to write. It is set before the camera starts
     * and read back in onActivityResult, which builds the result Uri from it instead of from the
     * returned intent.
     */
    private String mCurrentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameweb);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        // Created once per activity and shared by page loads and both network requests.
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        gameTopbar.getLeftBtnImage().setOnClickListener(this);
        gameWeb.getSettings().setJavaScriptEnabled(true);
        gameWeb.getSettings().setBuiltInZoomControls(true);
        gameWeb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        gameWeb.getSettings().setSupportZoom(true);
        gameWeb.setWebViewClient(new MyWebview());
        gameWeb.setWebChromeClient(new MyWebChromeClient());
        // The start page comes only from the "URL" extra of the launching intent.
        gameWeb.loadUrl(getIntent().getStringExtra("URL"));
        cropImageUtils = new CropImageUtils(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    /**
     * Code 300 is also called internally for denials, rationale refusals and sheet dismissal, so
     * every "no file" outcome goes through the one place that answers and clears the pending
     * callbacks.
     */
    @Override
    public void onClick(int which) {
        switch (which) {
            case 100: // 相册
                // Only storage is needed to read the gallery. On grant the album picker opens, and
                // on denial the page is answered as if the user had cancelled.
                PermissionUtils.permission(PermissionConstants.getPermissions(Manifest.permission_group.STORAGE))
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(final ShouldRequest shouldRequest) {
                                AppUtil.showToastExit(GameWebActivity.this, getResources().getString(R.string.storage_note));
                                onClick(300); // 不再申请：按取消答复网页的选择
                            }
                        }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        chooseAlbumPic();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        AppUtil.showToastExit(GameWebActivity.this, getResources().getString(R.string.storage_note));
                        onClick(300); // 按取消答复网页的选择
                    }
                }).request();
                break;

            case 200: // 拍照
                // Same pattern as the album case, but on grant takePhoto builds a target file and
                // starts the camera.
                PermissionUtils.permission(GROUP_STORAGE_CAMERA).rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final ShouldRequest shouldRequest) {
                        AppUtil.showToastExit(GameWebActivity.this, getResources().getString(R.string.camera_note));
                        onClick(300); // 不再申请：按取消答复网页的选择
                    }
                }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        takePhoto();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        AppUtil.showToastExit(GameWebActivity.this, getResources().getString(R.string.camera_note));
                        onClick(300); // 按取消答复网页的选择
                    }
                }).request();
                break;

            case 300: // 取消
                // Each callback is answered with null and cleared so a later chooser starts from a
                // clean state and a stale callback is never invoked a second time.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history. Only when there is no earlier page does the
        // key fall through to the activity, which finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && gameWeb.canGoBack()) {
            gameWeb.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Balance query. The commparam and timestamp are read from shared preferences with "" as the
     * default, and the request goes to the app's base URL plus Url.YXQYE.
     */
    private void getYE() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam",""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp",""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.YXQYE, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // errcode 0 shows the "je" field in a dialog with a single dismiss button. Any
                    // other code shows the server's "msg" as a toast instead.
                    if (jsonObject.getInt("errcode") == 0) {
                        final CustomDialog.Builder builder = new CustomDialog.Builder(GameWebActivity.this);
                        builder.setMessage(jsonObject.getString("je"));
                        builder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        AppUtil.showToastExit(GameWebActivity.this, jsonObject.getString("msg"));
                    }
                    // The loader is dismissed on both branches and in the JSON catch, so a
                    // malformed reply does not leave it on screen.
                    loader.dismiss();
                } catch (JSONException e) {
                    loader.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 进入游戏接口
     * je  金额，取自URL
     * lid 请求游戏的编号，由URL中的_gm_后面的一段字符串决定
     */
    private void toJC(String je, String lid) {
        // The reply's "msg" is shown whatever the outcome; no errcode is checked here.
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam",""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp",""))
                .add("je", je)
                .add("lid", lid)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.JC, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    AppUtil.showToastExit(GameWebActivity.this, jsonObject.getString("msg"));
                    loader.dismiss();
                } catch (JSONException e) {
                    loader.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    private void takePhoto() {
        // The file name is "HJ" plus the formatted current time, and createImagePath appends
        // ".jpeg" and places the file in the HJpictures folder.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MMdd_hhmmss");
        String filename = timeStampFormat.format(new Date());
        String uriPath = createImagePath("HJ" + filename);
        File file = new File(uriPath);
        //提前创建好文件所在的文件夹，不创建的话会闪退
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 适配android 7.0 只能通过provider的方式调用相机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(this, "com.elrerel.app.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // Saved before startActivityForResult so the path is available when the camera returns.
        mCurrentPhotoPath = file.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Mirrors each page's title into the top bar and supplies the app's own file chooser to the
     * page.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            gameTopbar.getTitleTv().setText(title);
        }

        @Override
        // For Android >= 5.0
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView this app will deliver the result later, which is
            // why the callback is kept in a field. The cancel listener makes the back key or an
            // outside tap behave like choosing cancel.
            uploadMessageAboveL = filePathCallback;
            ActionSheet.showSheet(GameWebActivity.this, GameWebActivity.this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onClick(300); // 返回键或点外面关掉，同取消
                }
            });
            return true;
        }
    }

    /**
     * 调用相册
     */
    private void chooseAlbumPic() {
        // Before KitKat a generic openable image chooser is used; later versions pick directly
        // from the external images store. Either way the chosen item comes back as the result
        // intent's data Uri.
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results for other request codes are passed to the superclass only.
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            // With nothing pending there is no one to answer, so the result is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                Log.e("ssss", "sss");
                return;
            }
            // A cancelled or failed activity answers the page with null. The OK branch below is
            // then skipped, so the callbacks are not answered twice.
            if (resultCode != RESULT_OK){
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            if (resultCode == RESULT_OK) {
                Uri result = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:
                        // An OK album result with no intent still answers the page, with a null
                        // Uri.
                        result = intent == null ? null : intent.getData();
                        break;
                    case REQUEST_CODE_CAMERA:
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                            File file = new File(mCurrentPhotoPath);
                            Uri uri = Uri.fromFile(file);
                            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            this.sendBroadcast(intent1);
                            result = Uri.fromFile(file);
                        }
                        break;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    // The array form always gets a one-element array, so a missing Uri arrives as
                    // {null} rather than as an empty array.
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    /**
     * Builds the full path of a .jpeg in the HJpictures folder on external storage and creates
     * that folder if needed. For example, "HJabc" becomes <external
     * storage>/HJpictures/HJabc.jpeg.
     */
    public static String createImagePath(String imageName) {
        String sdcardPathDir = Environment.getExternalStorageDirectory() + File.separator + "HJpictures";
        File sdcardPathDirFile = new File(sdcardPathDir);
        if (!sdcardPathDirFile.exists()) {
            sdcardPathDirFile.mkdirs();
        }
        File imageDisk = null;
        if (!TextUtils.isEmpty(imageName)) {
            imageDisk = new File(sdcardPathDir, imageName + ".jpeg");
        }
        return imageDisk.getAbsolutePath();
    }

    /**
     * Turns clicked links into native actions, and shows the loader while a page is loading.
     */
    class MyWebview extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("url", url);
            // The login flag defaults to false, so a missing preference counts as logged out and
            // opens the login prompt instead of any action.
            if ((boolean) SharedPreferenceUtil.receiveData(GameWebActivity.this, "islogin", false)) {
                // The checks run in order, so a URL containing both "_cx" and "_jl" is handled as
                // a balance query.
                if (url.contains("_cx")) {//查询余额
                    getYE();
                } else if (url.contains("_jl")) {//查询记录
                    Intent intent = new Intent(GameWebActivity.this, JCJLActivity.class);
                    startActivity(intent);
                } else {//进入游戏 je lid
                    // The URL is split on "_". For example, "page_gm_7_50" gives
                    // ["page","gm","7","50"], so lid is "7" and je is "50". URLs with fewer than
                    // four parts, or without "gm" as the second part, are ignored.
                    String[] ss = url.split("_");
                    if (ss.length > 3 && ss[1].equals("gm")) {
                        toJC(ss[3], ss[2]);
                    }
                }
            } else {
                final CustomDialog.Builder builder = new CustomDialog.Builder(GameWebActivity.this);
                builder.setMessage(getString(R.string.loginnote));
                builder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(GameWebActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // The WebView never navigates to a clicked link itself, so the current page stays
            // shown whatever action ran.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Page loads use the same loader as getYE and toJC.
            loader.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loader.dismiss();
        }
    }
}
