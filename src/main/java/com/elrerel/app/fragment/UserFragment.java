/*
 * Shows the account page of the app: a profile header filled from the server and a set of rows
 * that each open another screen. On view creation and again on every resume it reads the stored
 * "islogin" flag. When the flag is set, it posts the stored commparam and timestamp to the
 * user-info endpoint, parses the reply into a UserBean, fills the header and stores a new
 * commparam carrying a fresh MD5 cert. When it is not set, it shows the logged-out header. All
 * clicks go through one onClick, which uses the shared bean field set by the network callback to
 * decide whether to navigate or send the user to login.
 */
package com.elrerel.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrerel.app.R;
import com.elrerel.app.activity.AddBankCardActivity;
import com.elrerel.app.activity.AgentApplyActivity;
import com.elrerel.app.activity.ChatListActivity;
import com.elrerel.app.activity.FpActivity;
import com.elrerel.app.activity.FqActivity;
import com.elrerel.app.activity.IntergralActivity;
import com.elrerel.app.activity.LoginActivity;
import com.elrerel.app.activity.MemberActivity;
import com.elrerel.app.activity.MsgActivity;
import com.elrerel.app.activity.MyVDActivity;
import com.elrerel.app.activity.OrderListActivity;
import com.elrerel.app.activity.QqActivity;
import com.elrerel.app.activity.ReceiverAddressActivity;
import com.elrerel.app.activity.ServiceCenterActivity;
import com.elrerel.app.activity.SetActivity;
import com.elrerel.app.activity.ToTGPayActivity;
import com.elrerel.app.activity.ToVDActivity;
import com.elrerel.app.activity.UserInfoActivity;
import com.elrerel.app.activity.VqActivity;
import com.elrerel.app.activity.WybdActivity;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.circleImageView.GlideImgManager;
import com.elrerel.app.view.mydialog.CustomDialog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that initView can register this one instance on every row and
 * the top-bar button, and onClick tells them apart by view id.
 */
public class UserFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.uc_account_tv)
    TextView ucAccountTv;
    @BindView(R.id.uc_describe_tv)
    TextView ucDescribeTv;
    @BindView(R.id.uc_grade_tv)
    TextView ucGradeTv;
    @BindView(R.id.uc_allorder_btn)
    Button ucAllorderBtn;
    @BindView(R.id.uc_obligation_ly)
    LinearLayout ucObligationLy;
    @BindView(R.id.uc_sendthegoods_ly)
    LinearLayout ucSendthegoodsLy;
    @BindView(R.id.uc_receive_ly)
    LinearLayout ucReceiveLy;
    @BindView(R.id.uc_aftersaleservice_ly)
    LinearLayout ucAftersaleserviceLy;
    @BindView(R.id.uc_integralbalance_ly)
    LinearLayout ucIntegralbalanceLy;
    @BindView(R.id.uc_evoucher_ly)
    LinearLayout ucEvoucherLy;
    @BindView(R.id.uc_member_ly)
    LinearLayout ucMemberLy;
    @BindView(R.id.uc_onlineservice_ly)
    LinearLayout ucOnlineserviceLy;
    @BindView(R.id.uc_myaddress_ly)
    LinearLayout ucMyaddressLy;
    @BindView(R.id.uc_tovd_ly)
    LinearLayout ucTovdLy;
    @BindView(R.id.uc_vd_ly)
    LinearLayout ucVdLy;
    @BindView(R.id.uc_vq_ly)
    LinearLayout ucVqLy;
    @BindView(R.id.uc_agentapp_ly)
    LinearLayout ucAgentappLy;
    @BindView(R.id.uc_servicecenter_ly)
    LinearLayout ucServicecenterLy;
    @BindView(R.id.uc_msg_ly)
    LinearLayout ucMsgLy;
    @BindView(R.id.uc_bankcard_ly)
    LinearLayout ucBankcardLy;
    @BindView(R.id.uc_gmzd_ly)
    LinearLayout ucGmzdLy;
    @BindView(R.id.uc_wybd_ly)
    LinearLayout ucWybdLy;
    @BindView(R.id.uc_fq_ly)
    LinearLayout ucFqLy;
    @BindView(R.id.uc_qq_ly)
    LinearLayout ucQqLy;
    @BindView(R.id.user_topbar)
    MyTopBar userTopbar;
    @BindView(R.id.uc_head_img)
    ImageView ucHeadImg;
    @BindView(R.id.uc_id_tv)
    TextView ucIdTv;
    @BindView(R.id.uc_login_ly)
    LinearLayout ucLoginLy;
    @BindView(R.id.uc_login_tv)
    TextView ucLoginTv;
    /**
     * Holds the ButterKnife binding made in onCreateView, so that onDestroyView can release the
     * bound view references.
     */
    Unbinder unbinder;

    private MyApplication myApplication;
    private Loader loader;
    /**
     * Null until the first user-info reply with errcode 0 is parsed. onClick treats a null bean as
     * not yet usable and opens the login screen instead of the requested row.
     */
    private UserBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must happen before initView runs, because initView dereferences the bound fields
        // right away.
        unbinder = ButterKnife.bind(this, view);

        myApplication = (MyApplication) getActivity().getApplication();
        // The null check keeps a single Loader per fragment instance, so a recreated view reuses
        // the existing dialog instead of building another.
        if (loader == null) {
            loader = new Loader(getActivity(), R.style.loader);
        }
        initView();
        return view;
    }

    private void initView() {
        // The top-bar right image and the header row are wired here. onClick handles the top-bar
        // button before any login check.
        userTopbar.getRightBtnImage().setOnClickListener(this);
        ucLoginLy.setOnClickListener(this);
        // receiveData returns an Object that is cast to boolean. The default false means a missing
        // flag is treated as logged out.
        if ((boolean) SharedPreferenceUtil.receiveData(getActivity(), "islogin", false)) {
            getUserinfo();
        } else {
            // Logged-out header: only the login prompt stays visible and the avatar is reset to
            // the bundled default image. The same block is repeated in onResume and in the error
            // branch of getUserinfo.
            ucLoginTv.setVisibility(View.VISIBLE);
            ucGradeTv.setVisibility(View.GONE);
            ucAccountTv.setVisibility(View.GONE);
            ucDescribeTv.setVisibility(View.GONE);
            ucIdTv.setVisibility(View.GONE);
            ucHeadImg.setImageResource(R.drawable.headimg);
        }

        // Each row below shares this fragment as its listener. A row that is bound but not
        // registered here would never reach onClick.
        ucAllorderBtn.setOnClickListener(this);
        ucObligationLy.setOnClickListener(this);
        ucSendthegoodsLy.setOnClickListener(this);
        ucReceiveLy.setOnClickListener(this);
        ucAftersaleserviceLy.setOnClickListener(this);
        ucIntegralbalanceLy.setOnClickListener(this);
        ucEvoucherLy.setOnClickListener(this);
        ucMemberLy.setOnClickListener(this);
        ucOnlineserviceLy.setOnClickListener(this);
        ucMyaddressLy.setOnClickListener(this);
        ucTovdLy.setOnClickListener(this);
        ucVdLy.setOnClickListener(this);
        ucFqLy.setOnClickListener(this);
        ucVqLy.setOnClickListener(this);
        ucAgentappLy.setOnClickListener(this);
        ucServicecenterLy.setOnClickListener(this);
        ucMsgLy.setOnClickListener(this);
        ucBankcardLy.setOnClickListener(this);
        ucWybdLy.setOnClickListener(this);
        ucGmzdLy.setOnClickListener(this);
        ucQqLy.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView drops the view references. A later async callback
        // then finds the bound fields no longer set by ButterKnife.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // The settings screen opens whatever the login state is, because this test comes before
        // the login-flag check.
        if (v.getId() == R.id.topbar_right_ibtn) {
            Intent intent = new Intent(getActivity(), SetActivity.class);
            startActivity(intent);
        } else {
            // Two gates guard every other row. The stored login flag must be true and a user bean
            // must have been loaded, or the login screen opens.
            if ((boolean) SharedPreferenceUtil.receiveData(getActivity(), "islogin", false)) {
                if (bean != null) {
                    // A closed value of "1" blocks all navigation and shows the server-supplied
                    // closed_tip through showToastExit instead.
                    if (bean.getClosed().equals("1")) {
                        AppUtil.showToastExit(getActivity(), bean.getClosed_tip());
                    } else {
                        switch (v.getId()) {
                            // Four order rows open the same OrderListActivity and differ only in
                            // the "orderlisttype" extra. The mapping is: all orders "0",
                            // obligation "1"... correction, obligation "3", send-the-goods "1",
                            // receive "2", after-sale "4".
                            case R.id.uc_allorder_btn:
                                Intent intent4 = new Intent(getActivity(), OrderListActivity.class);
                                intent4.putExtra("orderlisttype", "0");
                                startActivity(intent4);
                                break;
                            case R.id.uc_obligation_ly:
                                Intent intent5 = new Intent(getActivity(), OrderListActivity.class);
                                intent5.putExtra("orderlisttype", "3");
                                startActivity(intent5);
                                break;
                            case R.id.uc_sendthegoods_ly:
                                Intent intent6 = new Intent(getActivity(), OrderListActivity.class);
                                intent6.putExtra("orderlisttype", "1");
                                startActivity(intent6);
                                break;
                            case R.id.uc_receive_ly:
                                Intent intent7 = new Intent(getActivity(), OrderListActivity.class);
                                intent7.putExtra("orderlisttype", "2");
                                startActivity(intent7);
                                break;
                            case R.id.uc_aftersaleservice_ly:
                                Intent intent8 = new Intent(getActivity(), OrderListActivity.class);
                                intent8.putExtra("orderlisttype", "4");
                                startActivity(intent8);
                                break;
                            case R.id.uc_member_ly:
                                Intent intent9 = new Intent(getActivity(), MemberActivity.class);
                                startActivity(intent9);
                                break;
                            case R.id.uc_integralbalance_ly:
                                Intent intent10 = new Intent(getActivity(), IntergralActivity.class);
                                startActivity(intent10);
                                break;
                            case R.id.uc_evoucher_ly:
                                Intent intent11 = new Intent(getActivity(), FpActivity.class);
                                startActivity(intent11);
                                break;
                            case R.id.uc_onlineservice_ly:
                                Intent intent12 = new Intent(getActivity(), ChatListActivity.class);
                                startActivity(intent12);
                                break;
                            case R.id.uc_myaddress_ly:
                                Intent intent13 = new Intent(getActivity(), ReceiverAddressActivity.class);
                                startActivity(intent13);
                                break;
                            case R.id.uc_agentapp_ly:
                                Intent intent14 = new Intent(getActivity(), AgentApplyActivity.class);
                                startActivity(intent14);
                                break;
                            case R.id.uc_tovd_ly:
                                Intent intent15 = new Intent(getActivity(), ToVDActivity.class);
                                startActivity(intent15);
                                break;
                            case R.id.uc_vd_ly:
                                Intent intent16 = new Intent(getActivity(), MyVDActivity.class);
                                startActivity(intent16);
                                break;
                            case R.id.uc_vq_ly:
                                Intent intent17 = new Intent(getActivity(), VqActivity.class);
                                startActivity(intent17);
                                break;
                            case R.id.uc_fq_ly:
                                Intent intent18 = new Intent(getActivity(), FqActivity.class);
                                startActivity(intent18);
                                break;
                            case R.id.uc_servicecenter_ly:
                                Intent intent19 = new Intent(getActivity(), ServiceCenterActivity.class);
                                startActivity(intent19);
                                break;
                            case R.id.uc_msg_ly:
                                Intent intent20 = new Intent(getActivity(), MsgActivity.class);
                                startActivity(intent20);
                                break;
                            case R.id.uc_bankcard_ly:
                                Intent intent21 = new Intent(getActivity(), AddBankCardActivity.class);
                                startActivity(intent21);
                                break;
                            // This row does not navigate directly. getCTTG asks the server first
                            // and then either opens the payment screen or shows a dialog.
                            case R.id.uc_gmzd_ly:
                                getCTTG();
                                break;
                            case R.id.uc_wybd_ly:
                                Intent intent22 = new Intent(getActivity(), WybdActivity.class);
                                startActivity(intent22);
                                break;
                            case R.id.uc_qq_ly:
                                Intent intent23 = new Intent(getActivity(), QqActivity.class);
                                startActivity(intent23);
                                break;
                            // The header row opens the user-info screen only when logged in with a
                            // bean loaded. Otherwise the outer branches send it to login.
                            case R.id.uc_login_ly:
                                Intent intent3 = new Intent(getActivity(), UserInfoActivity.class);
                                startActivity(intent3);
                                break;
                        }
                    }
                } else {
                    // Reached when the flag is set but no bean has arrived yet, for example while
                    // the first user-info request is still pending or after a failed parse.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            } else {
                Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent3);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground. A login flag changed while
        // another screen was in front is picked up here, and the header is refreshed from the
        // server.
        if ((boolean) SharedPreferenceUtil.receiveData(getActivity(), "islogin", false)) {
            getUserinfo();
        } else {
            ucLoginTv.setVisibility(View.VISIBLE);
            ucGradeTv.setVisibility(View.GONE);
            ucAccountTv.setVisibility(View.GONE);
            ucDescribeTv.setVisibility(View.GONE);
            ucIdTv.setVisibility(View.GONE);
            ucHeadImg.setImageResource(R.drawable.headimg);
        }
    }

    private void getUserinfo() {
        // The loader is shown before the request. Both the success path and the JSON-exception
        // path in the callback dismiss it.
        loader.show();
        // Both values come from shared preferences with an empty-string default. A missing
        // commparam or timestamp is therefore sent as an empty field rather than omitted.
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(getActivity(), "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(getActivity(), "timestamp", ""))
                .build();
        // The endpoint is the application's base URL from MyApplication plus the UserInfo path.
        // Only OnSuccess is overridden here.
        Httphelper.OkHttpPost(getActivity(), myApplication.getURL() + Url.UserInfo, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An errcode of 0 means success. Any other value takes the logout branch
                    // below.
                    if (jsonObject.getInt("errcode") == 0) {
                        // The raw userinfo JSON string is parsed into bean and also stored under
                        // "userinfo". Other code can then read the last profile without another
                        // request.
                        bean = GsonUtil.parseGson(jsonObject.getJSONObject("data").getString("userinfo"), UserBean.class);
                        SharedPreferenceUtil.sendData(getActivity(), "userinfo", jsonObject.getJSONObject("data").getString("userinfo"));
                        ucLoginTv.setVisibility(View.GONE);
                        ucGradeTv.setVisibility(View.VISIBLE);
                        ucAccountTv.setVisibility(View.VISIBLE);
                        // The cert is the MD5 of "a" + app version + user id + the stored
                        // timestamp + Url.Secret. With version 1.2 and id 42, commparam becomes
                        // "ver=a1.2&uid=42&cert=<md5>". It is built after parsing because it needs
                        // the user id, and later requests send it together with the same stored
                        // timestamp.
                        String cert = StringUtils.MD5("a" + StringUtils.getAppVersion(getActivity()) + bean.getId() + (String) SharedPreferenceUtil.receiveData(getActivity(), "timestamp", "") + Url.Secret);
                        SharedPreferenceUtil.sendData(getActivity(), "commparam", "ver=a" + StringUtils.getAppVersion(getActivity()) + "&uid=" + bean.getId() + "&cert=" + cert);
                        // Loads the avatar URL from the bean, with the bundled headimg as
                        // placeholder.
                        GlideImgManager.glideLoader(getActivity(), bean.getIco(), R.drawable.headimg, ucHeadImg, 0);
                        // The ID line is shown only for a non-empty id, so a blank id leaves no
                        // dangling "ID：" label.
                        if (!StringUtils.isEmpty(bean.getId())) {
                            ucIdTv.setVisibility(View.VISIBLE);
                            ucIdTv.setText("ID：" + bean.getId());
                        } else {
                            ucIdTv.setVisibility(View.GONE);
                        }
                        // The nickname line falls back to the account name when the nickname is
                        // empty. If both are empty, only the label remains.
                        if (!StringUtils.isEmpty(bean.getNickname())) {
                            ucGradeTv.setText("昵称：" + bean.getNickname());
                        } else {
                            ucGradeTv.setText("昵称：" + bean.getName());
                        }

                        // An empty name still shows the "账户：" label, unlike the ID line, which is
                        // hidden.
                        if (!StringUtils.isEmpty(bean.getName())) {
                            ucAccountTv.setText("账户：" + bean.getName());
                        } else {
                            ucAccountTv.setText("账户：");
                        }

                        // The description line appears only when vip_info has text, and is hidden
                        // again if a later reply has none.
                        if (!StringUtils.isEmpty(bean.getVip_info())) {
                            ucDescribeTv.setVisibility(View.VISIBLE);
                            ucDescribeTv.setText(bean.getVip_info());
                        } else {
                            ucDescribeTv.setVisibility(View.GONE);
                        }

                        // An is_sh of "-1" shows the ToVD row and hides the MyVD row. Any other
                        // non-empty value reverses that. An empty value leaves both rows as the
                        // layout or the previous reply set them.
                        if (!StringUtils.isEmpty(bean.getIs_sh())) {
                            if (bean.getIs_sh().equals("-1")) {
                                ucTovdLy.setVisibility(View.VISIBLE);
                                ucVdLy.setVisibility(View.GONE);
                            } else {
                                ucTovdLy.setVisibility(View.GONE);
                                ucVdLy.setVisibility(View.VISIBLE);
                            }
                        }

                        if (!StringUtils.isEmpty(bean.getIs_jh())) {
                            if (bean.getIs_jh().equals("0")) {

                            } else {

                            }
                        }

                        // An is_zx of "0" hides the service-center row and any other non-empty
                        // value shows it. An empty value leaves its visibility unchanged.
                        if (!StringUtils.isEmpty(bean.getIs_zx())) {
                            if (bean.getIs_zx().equals("0")) {
                                ucServicecenterLy.setVisibility(View.GONE);
                            } else {
                                ucServicecenterLy.setVisibility(View.VISIBLE);
                            }
                        }


                        if (!StringUtils.isEmpty(bean.getIs_fh())) {
                            if (bean.getIs_fh().equals("0")) {

                            } else {

                            }
                        }
                    } else {
                        // A non-zero errcode clears the login flag, so later clicks go to login
                        // even though bean still holds the previous profile.
                        SharedPreferenceUtil.sendData(getActivity(), "islogin", false);
                        ucLoginTv.setVisibility(View.VISIBLE);
                        ucGradeTv.setVisibility(View.GONE);
                        ucAccountTv.setVisibility(View.GONE);
                        ucDescribeTv.setVisibility(View.GONE);
                        ucIdTv.setVisibility(View.GONE);
                        ucHeadImg.setImageResource(R.drawable.headimg);
                        // Shows the server's msg through showToastExit after the header has been
                        // reset.
                        AppUtil.showToastExit(getActivity(), jsonObject.getString("msg"));
                    }

                    loader.dismiss();
                } catch (JSONException e) {
                    // On a malformed reply the stack trace is printed and the loader is closed.
                    // Views and bean keep whatever state they had before this request.
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * Uses the same commparam and timestamp body as getUserinfo, posted to the CTTG path. It is
     * reached only from the gmzd row after both login gates pass.
     */
    private void getCTTG() {
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(getActivity(), "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(getActivity(), "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(getActivity(), myApplication.getURL() + Url.CTTG, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                // Logs the raw reply at error level under the tag "sss" before parsing.
                Log.e("sss", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("errcode") == 0) {

                        // A data.paid of "0" opens ToTGPayActivity. Any other value shows
                        // data.tips in a dialog whose single positive button only closes it.
                        if (jsonObject.getJSONObject("data").getString("paid").equals("0")) {
                            Intent intent = new Intent(getActivity(), ToTGPayActivity.class);
                            startActivity(intent);
                        } else {
                            // Builds the dialog from the fragment's activity. The button label
                            // comes from the R.string.enter resource.
                            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                            builder.setMessage(jsonObject.getJSONObject("data").getString("tips"));
                            builder.setPositiveButton(getResources().getString(R.string.enter),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }

                    } else {
                        // Unlike getUserinfo, a non-zero errcode here only shows the server msg
                        // and leaves the login flag and header untouched.
                        AppUtil.showToastExit(getActivity(), jsonObject.getString("msg"));
                    }

                    // Closes the loader once either errcode branch has finished handling the
                    // reply.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
