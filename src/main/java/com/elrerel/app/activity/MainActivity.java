/*
 * Main screen with a bottom radio-button tab bar that switches four fragments in one container.
 * Checking a tab calls contactFragment. It gets the tab's fragment from getNewFragment, shows an
 * existing one found by its class-name tag or adds a new one, and hides the current one, which
 * curFm tracks. The cart button opens the cart only when the islogin flag is set, and otherwise
 * offers login in a dialog. Back asks for confirmation before ending the process, and onResume
 * returns to the home tab when a cart flag is set.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.fragment.ClassifyFragment;
import com.elrerel.app.fragment.HomeFragment;
import com.elrerel.app.fragment.UserFragment;
import com.elrerel.app.fragment.VdFragment;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.view.mydialog.CustomDialog;

import java.lang.ref.WeakReference;

public class MainActivity extends FragmentActivity {
    private RadioGroup radioGroup;

    private FragmentManager fragmentManager;
    private Fragment curFm;
    /**
     * Tab fragments are held weakly; each getter creates a fresh instance when its reference is
     * null or has been cleared.
     */
    private WeakReference<Fragment> fm_home, fm_usercenter, fm_msg, fm_class;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        // Set before setTabChecked below, so the initial check reaches contactFragment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                contactFragment(checkedId);
            }


        });
        // Checking home fires the listener while curFm is still null, so the home fragment is
        // added without hiding anything.
        setTabChecked(R.id.tab_btn_home);
        findViewById(R.id.tab_btn_shops).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity writes islogin as true after the user info loads; the flag
                // defaults to false here.
                if((boolean)SharedPreferenceUtil.receiveData(MainActivity.this,"islogin",false)){
                    Intent intent=new Intent(MainActivity.this,CartActivity.class);
                    startActivity(intent);
                }else{
                    final CustomDialog.Builder builder=new CustomDialog.Builder(MainActivity.this);
                    builder.setMessage(MainActivity.this.getResources().getString(R.string.loginnote));
                    builder.setPositiveButton(MainActivity.this.getResources().getString(R.string.enter),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent=new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(MainActivity.this.getResources().getString(R.string.cancle),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }
    /**
     * checkId must belong to a RadioButton inside radioGroup; otherwise the lookup returns null or
     * the cast fails.
     */
    public void setTabChecked(int checkId) {
        RadioButton btn = (RadioButton) radioGroup.findViewById(checkId);
        btn.setChecked(true);
    }



    /**
     * 监听onKey事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            final CustomDialog.Builder builder=new CustomDialog.Builder(this);
            builder.setMessage(getString(R.string.app_exit));//设置提示内容
            builder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.this.finish();
                    System.exit(0);

                }
            });
            builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            // super.onKeyDown is not called for back, so whether the app leaves is up to the
            // dialog: the positive button finishes the activity and ends the process with
            // System.exit.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 切换Fragment, 防止重叠
     */
    private synchronized void contactFragment(int checkId) {
        // Fragments are tagged by their simple class name, so each of the four tab classes has at
        // most one tagged instance in the manager.
        FragmentTransaction trx = fragmentManager.beginTransaction();
        Fragment newFm = getNewFragment(checkId);
        String className = newFm.getClass().getSimpleName();

        Fragment tempFm = fragmentManager.findFragmentByTag(className);
        // A fragment that is already added is shown and the current one hidden. For example, going
        // from the user tab back to home shows the tagged HomeFragment again instead of adding a
        // second one.
        if (tempFm != null) {
            trx.hide(curFm).show(tempFm);
        } else if (curFm == null) {
            trx.add(R.id.content, newFm, className);
        } else {
            trx.hide(curFm).add(R.id.content, newFm, className);
        }
        // Every switch is pushed onto the back stack. commitAllowingStateLoss lets the commit run
        // even after state has been saved, at the cost of the change not being kept on restore.
        trx.addToBackStack(null);
        trx.commitAllowingStateLoss();
        curFm = newFm;
    }

    public Fragment getFm_Home() {
        if (fm_home == null || fm_home.get() == null) {
            fm_home = new WeakReference<Fragment>(new HomeFragment());
        }
        return fm_home.get();
    }

    public Fragment getFm_Class() {
        if (fm_class == null || fm_class.get() == null) {
            fm_class = new WeakReference<Fragment>(new ClassifyFragment());
        }
        return fm_class.get();
    }
    public Fragment getFm_Msg() {
        if (fm_msg == null || fm_msg.get() == null) {
            fm_msg = new WeakReference<Fragment>(new VdFragment());
        }
        return fm_msg.get();
    }

    public Fragment getFm_Usercenter() {
        if (fm_usercenter == null || fm_usercenter.get() == null) {
            fm_usercenter = new WeakReference<Fragment>(new UserFragment());
        }
        return fm_usercenter.get();
    }

    /**
     * Maps the checked id to its tab fragment; any unknown id falls back to home.
     */
    public Fragment getNewFragment(int checkId) {
        switch (checkId) {
            case R.id.tab_btn_classify:
                return getFm_Class();
            case R.id.tab_btn_home:
                return getFm_Home();
            case R.id.tab_btn_msg:
                return getFm_Msg();
            case R.id.tab_btn_ucenter:
                return getFm_Usercenter();
            default:
                return getFm_Home();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The cart flag works as a one-shot signal: it is cleared and the home tab is checked. If
        // home is already checked, the RadioGroup reports no change and no switch happens.
        if(SharedPreferenceUtil.receiveData(this,"cart","").equals("cart")){
            SharedPreferenceUtil.sendData(this,"cart","");
            setTabChecked(R.id.tab_btn_home);
        }
    }
}
