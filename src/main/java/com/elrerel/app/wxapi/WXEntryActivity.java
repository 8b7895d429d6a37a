/*
 * Receives WeChat SDK responses in an activity that has a top bar back button and a loader. On a
 * successful auth response it chains three HTTP calls: it exchanges the code for openid and
 * access_token, fetches the WeChat profile, and then posts wxid, unionid and a device id to the
 * app's login endpoint. An errcode of 0 stores a token and a signed commparam, then getUserinfo
 * saves the profile, sets a push alias, logs into IM, broadcasts success and finishes. Any other
 * errcode sends the WeChat identity to RegistrationActivity. Share responses show a toast, and
 * every other response just finishes the activity.
 */
package com.elrerel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.elrerel.app.R;
import com.elrerel.app.activity.RegistrationActivity;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.LoginBean;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.MacUtil;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Created in onCreate from Url.WX_APPID and used only to hand the launching intent to this
	 * handler.
	 */
	private IWXAPI api;
	/**
	 * Shown when the auth chain starts and dismissed in getUserinfo once the server replies.
	 */
	private Loader loader;
	/**
	 * Filled from the token response and reused by the profile request, the login form and the
	 * registration intent.
	 */
	private String openid;
	private String access_token;
	/**
	 * The app server's login token, also saved under the preference key timestamp.
	 */
	private String token;
	private MyApplication myApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		// getURL on this instance gives the base for the login and user-info endpoints.
		myApplication = ((MyApplication) getApplication());
		if (loader == null) {
			// Built before handleIntent runs, so onResp can always show it.
			loader = new Loader(this,R.style.loader);
		}
		api = WXAPIFactory.createWXAPI(this, Url.WX_APPID);
		// Passes the incoming WeChat intent to the SDK, which reports it to onReq or onResp on
		// this activity.
		api.handleIntent(getIntent(), this);
		((MyTopBar) findViewById(R.id.wxwetry_topbar)).getLeftBtnImage()
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Requests that WeChat sends to the app are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK reaches the auth and share branches; a cancel or any other error code just
		// closes the activity.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				switch (resp.getType()) {
					case ConstantsAPI.COMMAND_SENDAUTH://认证
						// Stays visible through all three requests and the user-info call.
						loader.show();
						// One-time code from the SendAuth response, exchanged below with
						// grant_type authorization_code.
						String code = ((SendAuth.Resp) resp).code;
						Httphelper.OkHttpGet(WXEntryActivity.this,"https://api.weixin.qq.com/sns/oauth2/access_token?" +
								"appid="+Url.WX_APPID+"&secret="+Url.WX_SECRET+"&code="+code+"&grant_type=authorization_code", new Httphelper.OnDataFinish() {
							@Override
							public void OnSuccess(String result) {
								try {
									// If openid or access_token is missing, a JSONException is
									// thrown; it is printed and ends the chain here.
									JSONObject jsonObject_token = new JSONObject(result);
									openid = jsonObject_token.getString("openid");
									access_token = jsonObject_token.getString("access_token");
									// The profile request needs both values just read from the
									// token response.
									String getuser_url = "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid;
									Httphelper.OkHttpGet(WXEntryActivity.this, getuser_url, new Httphelper.OnDataFinish() {
										@Override
										public void OnSuccess(String result) {
											try {
												final JSONObject jsonObject_user = new JSONObject(result);
												// Identifies the user to the app server by openid
												// (sent as wxid), the profile's unionid and a device
												// id from MacUtil.
												FormBody formBody = new FormBody.Builder()
														.add("wxid",openid)
														.add("unionid",jsonObject_user.getString("unionid"))
														.add("dev_code", MacUtil.getDeviceId(WXEntryActivity.this))
														.build();
												Httphelper.OkHttpPost(WXEntryActivity.this, myApplication.getURL() + Url.Login, formBody, new Httphelper.OnDataFinish() {
													@Override
													public void OnSuccess(String result) {
														try {
															JSONObject json = new JSONObject(result);
                                                            // errcode 0 means the server knows this WeChat
                                                            // account; any other value takes the registration
                                                            // path.
                                                            int returnCode = json.getInt("errcode");
															if(returnCode==0){
                                                                token = json.getString("token");
                                                                // The token is stored under the key timestamp, and
                                                                // getUserinfo sends it back under the same name.
                                                                SharedPreferenceUtil.sendData(WXEntryActivity.this, "timestamp",token);
                                                                LoginBean loginBean = GsonUtil.parseGson(json.getJSONObject("data").getString("userinfo"), LoginBean.class);
                                                                // The cert is the MD5 of a, app version, user id,
                                                                // token and Url.Secret joined together; for version
                                                                // 1.2, id 7 and token abc the text before Url.Secret
                                                                // is a1.27abc.
                                                                String param = "a"+ StringUtils.getAppVersion(WXEntryActivity.this)+loginBean.getId()+token+ Url.Secret;
                                                                String Cert=StringUtils.MD5(param);
                                                                // Saved as a ready query string,
                                                                // ver=a<version>&uid=<id>&cert=<md5>, which
                                                                // getUserinfo posts as a single form field.
                                                                SharedPreferenceUtil.sendData(WXEntryActivity.this,"commparam","ver=a"+StringUtils.getAppVersion(WXEntryActivity.this)+"&uid="+loginBean.getId()+"&cert="+Cert);
                                                                getUserinfo();
                                                            }else{
                                                                // Hands the openid, nickname, avatar url and unionid
                                                                // to registration, then closes this activity.
                                                                Intent intent = new Intent(WXEntryActivity.this, RegistrationActivity.class);
                                                                intent.putExtra("loginway", "loginway_wechat");
                                                                intent.putExtra("wechat_openid",openid);
                                                                intent.putExtra("wechat_nickname",jsonObject_user.getString("nickname"));
                                                                intent.putExtra("wechat_ico",jsonObject_user.getString("headimgurl"));
                                                                intent.putExtra("wechat_unionid",jsonObject_user.getString("unionid"));
                                                                startActivity(intent);
                                                                finish();
                                                            }
														} catch (JSONException e) {
															e.printStackTrace();
														}
													}
												});
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						break;
					case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
						AppUtil.showToastExit(WXEntryActivity.this,"分享成功！");
						finish();
						break;
					default:
						finish();
						break;
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				finish();
				break;
			default:
				finish();
				break;
		}
	}

	/**
	 * Posts the commparam and token that the login branch saved just before this call; if those
	 * keys were missing, their empty-string defaults would be sent instead.
	 */
	private void getUserinfo(){
		FormBody formBody = new FormBody.Builder()
				.add("commparam", (String) SharedPreferenceUtil.receiveData(WXEntryActivity.this,"commparam",""))
				.add("timestamp", (String) SharedPreferenceUtil.receiveData(WXEntryActivity.this,"timestamp",""))
				.build();
		Httphelper.OkHttpPost(WXEntryActivity.this, myApplication.getURL() + Url.UserInfo, formBody, new Httphelper.OnDataFinish() {
			@Override
			public void OnSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
                    int returnCode = json.getInt("errcode");
					if(returnCode==0){
                        // The same userinfo JSON is parsed into a UserBean and also stored raw
                        // under userinfo.
                        UserBean userBean = GsonUtil.parseGson(json.getJSONObject("data").getString("userinfo"), UserBean.class);
						SharedPreferenceUtil.sendData(WXEntryActivity.this, "userinfo", json.getJSONObject("data").getString("userinfo"));
						// With islogin, uid and headimgurl set, other screens can treat the user
						// as logged in.
						SharedPreferenceUtil.sendData(WXEntryActivity.this, "islogin", true);
						SharedPreferenceUtil.sendData(WXEntryActivity.this, "uid", userBean.getId());
						SharedPreferenceUtil.sendData(WXEntryActivity.this, "headimgurl", userBean.getIco());

//                        极光绑定id
                        JPushInterface.setAlias(WXEntryActivity.this, userBean.getId(), new TagAliasCallback() {
                            // The result of setting the user id as push alias is ignored.
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
//                        极光im登陆
                        JMessageClient.login(userBean.getName(), userBean.getName(), new BasicCallback() {
                            // The IM login passes the user's name as both username and password,
                            // and its result is ignored.
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
						// Any receiver registered for this action is told that the WeChat login
						// finished.
						Intent wxloginsuc = new Intent("android.intent.action.WX_LOGIN_SUCCESS");
						sendBroadcast(wxloginsuc);
						finish();
					}else{
						// Shows the server's msg text before closing.
						AppUtil.showToastExit(WXEntryActivity.this, json.getString("msg"));
						finish();
					}
					// Runs in both branches, after finish has been requested, so the loader closes
					// on success and on a server error.
					loader.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
