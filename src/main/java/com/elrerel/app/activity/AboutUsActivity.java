/*
 * Drives an about screen that shows the app name and version, dials a support number and runs a
 * self-update. The update path is getPermissionStorage, then getApk, which either installs an APK
 * already in external storage or calls upDialog. upDialog creates the progress dialog and starts
 * downFile, whose OkHttp callback writes the file and reports through setMax, downLoading,
 * downSuccess and downFial. Those helpers hop to the UI thread and share the progressDialog field,
 * so upDialog must run before any download callback fires. Each step that installs first checks
 * the APK's package name and signatures against the installed app. Five quick taps on the company
 * name toggle an environment switch flag kept in shared preferences.
 */
package com.elrerel.app.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.mydialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Start of the current 3000 ms tap window; starting at 0 makes the first tap open a new
     * window.
     */
    private long firTime = 0;
    /**
     * Company-name taps, counted across windows; only turning the switch on resets it.
     */
    private int secCount = 0;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.as_topbar)
    MyTopBar asTopbar;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.connectus_ly)
    LinearLayout connectusLy;
    @BindView(R.id.as_cname_tv)
    TextView asCnameTv;
    @BindView(R.id.as_updata_tv)
    TextView asUpdataTv;
    @BindView(R.id.as_updata_ly)
    LinearLayout asUpdataLy;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        connectusLy.setOnClickListener(this);
        asCnameTv.setOnClickListener(this);
        // getApk tests this view's text for emptiness, not the version string itself.
        version.setText(getResources().getString(R.string.app_name) + "\t\t" + StringUtils.getAppVersion(this));
        asTopbar.getLeftBtnImage().setOnClickListener(this);

        asUpdataLy.setOnClickListener(this);
        // Shows the newest version stored under "version" in preferences, or 1.0 when none is
        // stored.
        asUpdataTv.setText((String) SharedPreferenceUtil.receiveData(this, "version", "1.0"));

        // Opened with a "home_up" extra, the screen starts the update flow at once, skipping the
        // version comparison and the confirmation dialog.
        if (getIntent().getStringExtra("home_up") != null)
            getPermissionStorage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connectus_ly: //拨打电话
                getPermissionPhone();
                break;
            case R.id.as_updata_ly:
                // Both versions must parse as plain decimals or parseDouble throws; stored 1.3
                // against installed 1.2 shows the dialog, while the default 0 hides it for any
                // positive installed version.
                if (Double.parseDouble((String) SharedPreferenceUtil.receiveData(this,
                        "version", "0"))
                        > Double.parseDouble(StringUtils.getAppVersion(this))) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage((String) SharedPreferenceUtil.receiveData(this, "upmsg",
                            getResources().getString(R.string.updata)));
                    // Confirming runs the same storage permission and update flow as the home_up
                    // start.
                    builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getPermissionStorage();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.as_cname_tv: //开启环境切换
                // secCount is not cleared when a window restarts, so the fifth tap overall acts if
                // it lands within 3000 ms of the latest window start. Taps at T, T+5s, T+10s,
                // T+11s and T+12s: the first three each restart the window, and the fifth, 2 s
                // after T+10s, toggles.
                secCount++;
                long thirdTime = System.currentTimeMillis();
                if (thirdTime - firTime > 3000) {
                    firTime = System.currentTimeMillis();
                } else {
                    if (secCount == 5) {
                        // Turning the switch off also points the environment back at the release
                        // service URL; turning it on only sets the flag.
                        if ((boolean) SharedPreferenceUtil.receiveData(this, "environment_status", false)) {
                            SharedPreferenceUtil.sendData(this, "environment_status", false);
                            AppUtil.showToastExit(this, "");
                            SharedPreferenceUtil.sendData(this, "environment", Url.SERVICE_RELEASE);
                        } else {
                            SharedPreferenceUtil.sendData(this, "environment_status", true);
                            AppUtil.showToastExit(this, "开启环境切换");
                            secCount = 0;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 拨打电话权限
     */
    private void getPermissionPhone() {
        // The rationale handler only shows a toast and does not call shouldRequest.
        PermissionUtils.permission(PermissionConstants.PHONE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        AppUtil.showToastExit(AboutUsActivity.this, AboutUsActivity.this.getResources().getString(R.string.phone_note));
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) { //权限允许继续电话操作
                        CustomDialog.Builder builder = new CustomDialog.Builder(AboutUsActivity.this);
                        builder.setMessage("" + phoneTv.getText().toString() + "?");
                        builder.setPositiveButton(AboutUsActivity.this.getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // ACTION_CALL places the call directly to the number shown in
                                // phoneTv, which is why phone permission is requested first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneTv.getText().toString()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AboutUsActivity.this.startActivity(intent);

                            }
                        });
                        builder.setNegativeButton(AboutUsActivity.this.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {//权限拒绝拨打电话
                        AppUtil.showToastExit(AboutUsActivity.this, AboutUsActivity.this.getResources().getString(R.string.phone_note));
                    }
                }).request();
    }

    /***
     * 获取读取存储权限，安装升级包
     */
    private void getPermissionStorage() {
        PermissionUtils.permission(PermissionConstants.getPermissions(PermissionConstants.STORAGE))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        AppUtil.showToastExit(AboutUsActivity.this, AboutUsActivity.this.getResources().getString(R.string.storage_note));
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Runs getApk on the UI thread because it may open a dialog or start an
                        // activity.
                        AboutUsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getApk();
                            }
                        });
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        AppUtil.showToastExit(AboutUsActivity.this, AboutUsActivity.this.getResources().getString(R.string.storage_note));
                    }
                }).request();
    }

    /**
     * Returns true only when the archive parses, names this app's package and carries a signature
     * set equal to the installed app's; comparing HashSets ignores order and duplicates, and any
     * missing info or lookup failure yields false.
     */
    private boolean isApkFromThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName) || archiveInfo.signatures == null) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void getApk() {
        // The update file has a fixed name in the external storage root and is shared by every
        // step of the update flow.
        File apkFile = new File(Environment.getExternalStorageDirectory(), "Starlane.apk");
        // A leftover file that is not this app's signed package is removed first, so the branch
        // below either downloads or installs a verified file.
        if (apkFile.exists() && !isApkFromThisApp(apkFile)) {
            apkFile.delete();
        }
        if (!apkFile.exists()) { //判断是否存在该文件
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upDialog();
                }
            });
        } else {
            // 如果存在，则从包管理器中读取出apk的相关信息
            String apkFilePath = apkFile.getAbsolutePath();
            PackageInfo localPackageInfo = AboutUsActivity.this.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            String localName = localPackageInfo.versionName;
            // 与已装版本相同的是旧包：删掉，重新下载
            if (!StringUtils.isEmpty(version.getText().toString()) && !localName.equals(StringUtils.getAppVersion(this))) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读写权限
                    installIntent.setDataAndType(FileProvider.getUriForFile(this, "com.elrerel.app.fileprovider", apkFile),
                            "application/vnd.android.package-archive");

                } else {
                    installIntent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(installIntent);
            } else {
                apkFile.delete();
                upDialog();
            }
        }
    }

    public void upDialog() {
        // A new dialog replaces any earlier one in the field, and the download callbacks update
        // it, so it must exist before downFile starts.
        progressDialog = new ProgressDialog(AboutUsActivity.this);
        // 设置进度条风格，风格为长形
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 标题
        progressDialog.setTitle(getResources().getString(R.string.downloading));
        // 设置ProgressDialog 提示信息
        progressDialog.setMessage(getResources().getString(R.string.waiting));
        // 设置点击屏幕Dialog 不消失
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgress(0);
        // 让ProgressDialog显示
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        downFile();
    }

    /**
     * Starts an asynchronous GET for the APK; OkHttp calls back on a worker thread, which is why
     * every progress and result update goes through a runOnUiThread helper.
     */
    public void downFile() {
        get("https://open.starlane.example/Starlane.apk", new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                downFial();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and that value is
                    // passed on as the dialog's max.
                    long total = response.body().contentLength();
                    setMax(total);
                    if (is != null) {
                        // Writes to the same external storage path that getApk and downSuccess
                        // read, replacing any earlier file.
                        File file = new File(Environment.getExternalStorageDirectory(), "Starlane.apk");
                        fos = new FileOutputStream(file);
                        int sum = 0;
                        // Each chunk of up to 1024 bytes adds to sum, the running byte total
                        // passed to downLoading; an int holds totals up to 2,147,483,647 bytes.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            downLoading(sum);
                        }
                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }
                    // Reached for any body that streams without error, whatever the HTTP status;
                    // the signature check in downSuccess is what rejects a file that is not this
                    // app's package.
                    downSuccess();
                } catch (Exception e) {
                    // Any exception while reading or writing ends in downFial.
                    downFial();
                } finally {
                    // Streams are closed quietly here too, so close failures after either outcome
                    // are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        });
    }

    /**
     * progress is the cumulative byte count, in the same byte units as the max set by setMax.
     */
    public void downLoading(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(progress);
            }
        });
    }

    public void downSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The file is checked again before any install intent is built; a mismatch deletes
                // it and shows the failure toast.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                File downloaded = new File(Environment.getExternalStorageDirectory(), "Starlane.apk");
                if (!isApkFromThisApp(downloaded)) {
                    downloaded.delete();
                    Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.downloading_fail), Toast.LENGTH_LONG).show();
                    return;
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                // From Android 8.0 installing needs the REQUEST_INSTALL_PACKAGES permission, so
                // the intent is launched only from the grant callback, which checks the file again
                // because it runs later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //安卓8.0适配
                    PermissionUtils.permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                            .rationale(new PermissionUtils.OnRationaleListener() {
                                @Override
                                public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                    AppUtil.showToastExit(AboutUsActivity.this, AboutUsActivity.this.getResources().getString(R.string.packages_note));
                                }
                            })
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    AboutUsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读写权限
                                            File file = new File(Environment.getExternalStorageDirectory(), "Starlane.apk");
                                            if (!isApkFromThisApp(file)) {
                                                file.delete();
                                                Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.downloading_fail), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            Uri fileUri = FileProvider.getUriForFile(AboutUsActivity.this, "com.elrerel.app.fileprovider", file);
                                            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                            AboutUsActivity.this.startActivity(intent);
                                        }
                                    });
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    AppUtil.showToastExit(AboutUsActivity.this, AboutUsActivity.this.getResources().getString(R.string.packages_note));
                                }
                            }).request();
                } else {
                    // Below Android 8.0 the intent launches at once, with the same FileProvider or
                    // file URI choice as getApk.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 读写权限
                        File file = new File(Environment.getExternalStorageDirectory(), "Starlane.apk");
                        Uri fileUri = FileProvider.getUriForFile(AboutUsActivity.this, "com.elrerel.app.fileprovider", file);
                        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Starlane.apk")), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    AboutUsActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Cancels the progressDialog made by upDialog, so upDialog must have run first.
     */
    public void downFial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel(); // 下载失败关闭进度条
                Toast.makeText(AboutUsActivity.this, getResources().getString(R.string.downloading_fail), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Casts the byte length to int: -1 stays -1, while lengths above Integer.MAX_VALUE wrap
     * around.
     */
    public void setMax(final long max) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setMax((int) max);
            }
        });
    }

    /**
     * Builds a fresh OkHttpClient for each call and sends a plain GET, since the request builder
     * gets no method or body; enqueue returns at once and the result arrives through callback.
     */
    public void get(String url, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }
}
