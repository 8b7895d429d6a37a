/*
 * Screen that moves an amount from one balance to another account or balance. The string extra
 * "turnouttype" selects the mode: "vq", "fq" or "fpq". onCreate binds the views and calls
 * initView, which shows the radio group only for "fq" and installs a watcher that trims the amount
 * field. A click on the turnout button goes through onClick, which checks the fields for the
 * current extra and for the type set by contactBtn, then calls one of four request methods. Each
 * request posts the stored commparam and timestamp with the amount and shows the loader until the
 * reply arrives. It then toasts the server's msg and closes the screen when errcode is 0.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转出
 */

public class TurnoutActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.turnout_other_rb)
    RadioButton turnoutOtherRb;
    @BindView(R.id.turnout_fq_rb)
    RadioButton turnoutFqRb;
    @BindView(R.id.turnout_rg)
    RadioGroup turnoutRg;
    @BindView(R.id.turnout_account_edt)
    EditText turnoutAccountEdt;
    @BindView(R.id.turnout_num_edt)
    EditText turnoutNumEdt;
    @BindView(R.id.turnout_btn)
    Button turnoutBtn;
    @BindView(R.id.turnpout_topbar)
    MyTopBar turnpoutTopbar;
    @BindView(R.id.turnout_to_ly)
    LinearLayout turnoutToLy;
    /**
     * Supplies the base URL that each request method puts in front of its endpoint path.
     */
    private MyApplication myApplication;
    /**
     * Progress dialog shown when a request starts and dismissed once its reply has been parsed.
     */
    private Loader loader;
    /**
     * Sub-mode for the "fq" case: "other" needs a phone and an amount, "wq" needs only an amount.
     * It starts as "other" to match the radio button that initView checks.
     */
    private String type = "other";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated views.
        setContentView(R.layout.activity_turnout);
        ButterKnife.bind(this);
        // The cast is needed to reach getURL, the base address used by the four request methods.
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        turnpoutTopbar.getLeftBtnImage().setOnClickListener(this);
        // Only "fq" shows the radio group that chooses between another account and "wq". Any other
        // value leaves the group as the layout declares it.
        if (getIntent().getStringExtra("turnouttype").equals("vq")) {
            turnoutRg.setVisibility(View.GONE);
        } else if (getIntent().getStringExtra("turnouttype").equals("fq")) {
            turnoutRg.setVisibility(View.VISIBLE);
        } else if (getIntent().getStringExtra("turnouttype").equals("fpq")) {
            turnoutRg.setVisibility(View.GONE);
        }
        // The other-account button is checked before the listener is attached, so contactBtn does
        // not run here and type keeps its initial "other".
        RadioButton radiobutton = (RadioButton) turnoutRg.findViewById(R.id.turnout_other_rb);
        radiobutton.setChecked(true);
        turnoutRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                contactBtn(checkedId);
            }
        });
        // Keeps the amount to at most two decimals and drops redundant leading zeros
        turnoutNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text longer than four characters is checked for decimals, and anything
                // after the second decimal digit is cut. For example, "12.345" has the tail ".345"
                // of length 4, so it becomes "12.34".
                if (turnoutNumEdt.getText().toString().length() > 4) {
                    if (turnoutNumEdt.getText().toString().contains(".")
                            && turnoutNumEdt.getText().toString().substring(turnoutNumEdt.getText().toString().indexOf("."), turnoutNumEdt.getText().toString().length()).length() > 3) {
                        turnoutNumEdt.setText(turnoutNumEdt.getText().toString().substring(0, turnoutNumEdt.getText().toString().indexOf(".") + 3));
                        // setText moves the cursor to the start, so after each rewrite it is put
                        // back at the end.
                        turnoutNumEdt.setSelection(turnoutNumEdt.length());
                    }
                } else if (turnoutNumEdt.getText().toString().length() > 1) {
                    if (turnoutNumEdt.getText().toString().substring(0, 1).equals("0")) {
                        if (turnoutNumEdt.getText().toString().substring(1, 2).equals("0")) {
                            // Each setText re-enters afterTextChanged; the rewritten text matches
                            // no further rule, so the recursion stops after one pass.
                            turnoutNumEdt.setText("0");
                            turnoutNumEdt.setSelection(turnoutNumEdt.length());
                        } else if (!(turnoutNumEdt.getText().toString().substring(1, 2).equals("."))) {
                            turnoutNumEdt.setText(turnoutNumEdt.getText().toString().substring(1, 2));
                            turnoutNumEdt.setSelection(turnoutNumEdt.length());
                        }
                    }
                } else if (turnoutNumEdt.getText().toString().length() > 0) {
                    // A lone "." typed as the only character is cleared. No cursor move is needed
                    // because the field is then empty.
                    if (turnoutNumEdt.getText().toString().equals(".")) {
                        turnoutNumEdt.setText("");
                    }
                }
            }
        });

    }

    /**
     * Maps the checked radio id to type and to the visibility of the recipient row. "wq" hides the
     * row because fqToVQ sends no phone, and ids other than the two buttons change nothing.
     */
    private synchronized void contactBtn(int checkedId) {
        switch (checkedId) {
            case R.id.turnout_other_rb:
                turnoutToLy.setVisibility(View.VISIBLE);
                type = "other";
                break;
            case R.id.turnout_fq_rb:
                turnoutToLy.setVisibility(View.GONE);
                type = "wq";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Validation checks the phone field before the amount, so an empty form shows the phone
        // prompt first.
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.turnout_btn:
                // The extra is re-read on each click. "vq" and "fpq" both need a phone and an
                // amount, while for "fq" the check depends on type.
                if (getIntent().getStringExtra("turnouttype").equals("vq")) {
                    if (turnoutAccountEdt.getText().toString().equals("")) {
                        AppUtil.showToastExit(this, getResources().getString(R.string.enterPhoneNumber));
                    } else if (turnoutNumEdt.getText().toString().equals("")) {
                        AppUtil.showToastExit(this, getResources().getString(R.string.turnout_num_hit));
                    } else {
                        vqToOther();
                    }
                } else if (getIntent().getStringExtra("turnouttype").equals("fq")) {
                    if (type.equals("other")) {
                        if (turnoutAccountEdt.getText().toString().equals("")) {
                            AppUtil.showToastExit(this, getResources().getString(R.string.enterPhoneNumber));
                        } else if (turnoutNumEdt.getText().toString().equals("")) {
                            AppUtil.showToastExit(this, getResources().getString(R.string.turnout_num_hit));
                        } else {
                            fqToOther();
                        }
                    } else if (type.equals("wq")) {
                        if (turnoutNumEdt.getText().toString().equals("")) {
                            AppUtil.showToastExit(this, getResources().getString(R.string.turnout_num_hit));
                        } else {
                            fqToVQ();
                        }
                    }

                } else if (getIntent().getStringExtra("turnouttype").equals("fpq")) {
                    if (turnoutAccountEdt.getText().toString().equals("")) {
                        AppUtil.showToastExit(this, getResources().getString(R.string.enterPhoneNumber));
                    } else if (turnoutNumEdt.getText().toString().equals("")) {
                        AppUtil.showToastExit(this, getResources().getString(R.string.turnout_num_hit));
                    } else {
                        fpqToOther();
                    }
                }
                break;
        }
    }

    /**
     * Posts the amount and phone to the VQToOther path. commparam and timestamp come from
     * SharedPreferences and are sent as empty strings when nothing is stored.
     */
    private void vqToOther() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("amount", turnoutNumEdt.getText().toString())
                .add("phone", turnoutAccountEdt.getText().toString())
                .build();
        // The reply is parsed as JSON, and errcode 0 means success: msg is toasted and the screen
        // closes. Any other code toasts msg and keeps the form open for correction.
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VQToOther, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("errcode") == 0) {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                        finish();
                    } else {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                    }
                    // The loader is dismissed after either outcome of a reply that parsed.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same fields as vqToOther to the FQToOther path; reached for "fq" with type
     * "other".
     */
    private void fqToOther() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("amount", turnoutNumEdt.getText().toString())
                .add("phone", turnoutAccountEdt.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.FQToOther, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("errcode") == 0) {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                        finish();
                    } else {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reached for "fq" with type "wq". The form has no phone field, matching the row that
     * contactBtn hides.
     */
    private void fqToVQ() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("amount", turnoutNumEdt.getText().toString())
                .build();
        // Reply handling is the same as in vqToOther: errcode 0 toasts msg and finishes, anything
        // else only toasts msg.
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.FQToVQ, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("errcode") == 0) {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                        finish();
                    } else {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used for the "fpq" extra: it posts the same fields as vqToOther to FPQToOther and handles
     * the reply the same way.
     */
    private void fpqToOther() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("amount", turnoutNumEdt.getText().toString())
                .add("phone", turnoutAccountEdt.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.FPQToOther, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("errcode") == 0) {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                        finish();
                    } else {
                        AppUtil.showToastExit(TurnoutActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
