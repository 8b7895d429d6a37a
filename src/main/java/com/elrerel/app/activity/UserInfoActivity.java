/*
 * Shows the signed-in user's account name, nickname and avatar, fetched from the UserInfo
 * endpoint, and sends row taps to the nickname, password and sub-account pages. An avatar change
 * runs as a chain: the row opens an action sheet, the sheet's choice requests permissions,
 * CropImageUtils opens the album or camera, onActivityResult hands the picture to cropping, and
 * the cropped file goes to postImg, which uploads it and then calls getUserinfo again. The
 * pendingEdit field is set in onClick and read in onRestart, and decides whether coming back to
 * this screen fetches the user info again. Both requests send commparam and timestamp read from
 * SharedPreferences.
 */
package com.elrerel.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.CropImageUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener twice: the View overload of onClick handles row taps, and the int
 * overload receives the action sheet's choice as a numeric code.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected {

    @BindView(R.id.us_icon_img)
    ImageView usIconImg;
    @BindView(R.id.us_accout_tv)
    TextView usAccoutTv;
    @BindView(R.id.us_nickname_tv)
    TextView usNicknameTv;
    @BindView(R.id.us_nickname_ly)
    LinearLayout usNicknameLy;
    @BindView(R.id.us_topbar)
    MyTopBar usTopbar;
    @BindView(R.id.us_headimg_ly)
    LinearLayout usHeadimgLy;
    @BindView(R.id.us_pswd_ly)
    LinearLayout usPswdLy;
    @BindView(R.id.us_subaccount_ly)
    LinearLayout usSubaccountLy;
    @BindView(R.id.us_subaccountlist_ly)
    LinearLayout usSubaccountlistLy;

    /**
     * Created in initView and used without a null check in onActivityResult, so it must exist
     * before any picture result comes back.
     */
    private CropImageUtils cropImageUtils;
    /**
     * Shown when each request starts and dismissed in that request's success callback once the
     * reply has been parsed.
     */
    private Loader       loader;
    private MyApplication myApplication;
    /**
     * Asked for only before taking a photo (sheet code 200): the two storage permissions plus the
     * camera entry.
     */
    private static final String[] GROUP_STORAGE_CAMERA = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission_group.CAMERA
    };
    //0：修改昵称，1：修改头像；为0时返回页面重新获取用户信息
    private int pendingEdit = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Must run before initView, which reads the bound fields; without it every one of them
        // would be null.
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        usTopbar.getLeftBtnImage().setOnClickListener(this);
        usNicknameLy.setOnClickListener(this);
        usHeadimgLy.setOnClickListener(this);
        usPswdLy.setOnClickListener(this);
        usSubaccountLy.setOnClickListener(this);
        usSubaccountlistLy.setOnClickListener(this);

        cropImageUtils = new CropImageUtils(this);
        // First load of the account data; onRestart and a successful upload call it again.
        getUserinfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.us_nickname_ly:
                // 0 makes onRestart fetch again on return, so a nickname changed on the next page
                // shows up here.
                pendingEdit = 0;
                startActivity(new Intent(this, ChangeNicknameActivity.class));
                break;
            case R.id.us_headimg_ly:
                // 1 makes onRestart skip the fetch while the avatar flow is open, because postImg
                // fetches after a successful upload. The value stays 1 until the nickname row is
                // tapped again, so later returns from other pages also skip the fetch.
                pendingEdit = 1;
                ActionSheet.showSheet(this, this, null);
                break;
            case R.id.us_pswd_ly:
                // A missing "islogin" key reads as false, so a user never marked as logged in gets
                // the login notice instead of the password page.
                Boolean islogin = (Boolean) SharedPreferenceUtil.receiveData(this, "islogin", false);
                if (islogin) {
                    startActivity(new Intent(this, PasswordsetActivity.class));
                } else {
                    AppUtil.showToastExit(this, getResources().getString(R.string.loginnote));
                }
                break;
            case R.id.us_subaccount_ly:
                startActivity(new Intent(this,AddSubAccountActivity.class));
                break;
            case R.id.us_subaccountlist_ly:
                startActivity(new Intent(this,SubAccountListActivity.class));
                break;
        }
    }

    private void getUserinfo() {
        loader.show();
        // Missing preference values are sent as empty strings rather than being left out.
        FormBody form = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.UserInfo, form, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // errcode 0 means success; any other value shows the server's msg and leaves
                    // the current texts unchanged.
                    if (jo.getInt("errcode") == 0) {
                        UserBean bean = GsonUtil.parseGson(jo.getJSONObject("data").getString("userinfo"), UserBean.class);
                        //保存账户信息
                        SharedPreferenceUtil.sendData(UserInfoActivity.this, "userinfo", jo.getJSONObject("data").getString("userinfo"));
                        // An empty nickname or name is written as "" so that a value from an
                        // earlier fetch does not stay on screen.
                        if (!StringUtils.isEmpty(bean.getNickname())) {
                            usNicknameTv.setText(bean.getNickname());
                        } else {
                            usNicknameTv.setText("");
                        }
                        if (!StringUtils.isEmpty(bean.getName())) {
                            usAccoutTv.setText(bean.getName());
                        }else{
                            usAccoutTv.setText("");
                        }
                        // R.drawable.headimg is the placeholder shown when the ico image cannot be
                        // loaded.
                        GlideImgManager.glideLoader(UserInfoActivity.this, bean.getIco(), R.drawable.headimg, usIconImg, 0);
                        // The sub-account rows are shown only when the account name equals the
                        // phone: name "abc" with phone "abc" shows them, while an empty name or
                        // name "abc" with phone "xyz" hides them.
                        if (!StringUtils.isEmpty(bean.getName()) && bean.getName().equals(bean.getPhone())){
                            usSubaccountLy.setVisibility(View.VISIBLE);
                            usSubaccountlistLy.setVisibility(View.VISIBLE);
                        }else{
                            usSubaccountLy.setVisibility(View.GONE);
                            usSubaccountlistLy.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtil.showToastExit(UserInfoActivity.this, jo.getString("msg"));
                    }
                    // Reached in both errcode branches; a JSONException jumps past it to the catch
                    // block.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the nickname flow re-fetches here; see the notes on pendingEdit in onClick.
        if (pendingEdit == 0) {
            getUserinfo();
        }
    }

    @Override
    public void onClick(int which) {
        // 100 picks from the album after storage permission; 200 takes a photo after storage and
        // camera permission. Any other code does nothing.
        switch (which) {
            case 100:
                // The rationale and the denial both show the same storage notice; only a full
                // grant opens the album.
                PermissionUtils.permission(PermissionConstants.getPermissions(PermissionConstants.STORAGE)).rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(ShouldRequest shouldRequest) {
                        AppUtil.showToastExit(UserInfoActivity.this, getResources().getString(R.string.storage_note));
                    }
                }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        cropImageUtils.openAlbum();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        AppUtil.showToastExit(UserInfoActivity.this, getResources().getString(R.string.storage_note));
                    }
                }).request();
                break;
            case 200:
                // Same pattern as the album case, but it uses the wider permission set and the
                // camera notice, and calls takePhoto on a grant.
                PermissionUtils.permission(GROUP_STORAGE_CAMERA).rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(ShouldRequest shouldRequest) {
                        AppUtil.showToastExit(UserInfoActivity.this, getResources().getString(R.string.camera_note));
                    }
                }).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        cropImageUtils.takePhoto();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        AppUtil.showToastExit(UserInfoActivity.this, getResources().getString(R.string.camera_note));
                    }
                }).request();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CropImageUtils decides from requestCode which callback to fire: a new photo and an album
        // pick both go to cropping, and only a finished crop triggers the upload.
        cropImageUtils.onActivityResult(requestCode, resultCode, data, new CropImageUtils.OnResultListener() {
            @Override
            public void takePhotoFinish(final String path) {
                cropImageUtils.cropPicture(path);
            }

            @Override
            public void selectPictureFinish(final String path) {
                cropImageUtils.cropPicture(path);
            }

            @Override
            public void cropPictureFinish(final String path) {
                Log.e("Picturepath", path);
                postImg(path);
            }
        });
    }

    private void postImg(String pathimg) {
        loader.show();
        // The file part is named head_pic, uses the full path as its file name and is always
        // labelled image/png; the session fields travel in the same form.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("head_pic", pathimg, RequestBody.create(MediaType.parse("image/png"), new File(pathimg)))
                .addFormDataPart("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .addFormDataPart("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPostImg(this, myApplication.getURL() + Url.ChangeImg, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.getInt("errcode") == 0) {
                        AppUtil.showToastExit(UserInfoActivity.this, jo.getString("msg"));
                        // Fetches again so that the new ico from the server replaces the shown
                        // avatar.
                        getUserinfo();
                    } else {
                        AppUtil.showToastExit(UserInfoActivity.this, jo.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }




}
