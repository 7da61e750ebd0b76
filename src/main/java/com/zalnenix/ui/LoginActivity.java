package com.zalnenix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnenix.R;
import com.zalnenix.callback.AsyncCallback;
import com.zalnenix.config.AppConfig;
import com.zalnenix.pojo.LoginInfo;
import com.zalnenix.pojo.LoginResult;
import com.zalnenix.util.CommonUtils;

import java.util.ArrayList;

/**
 * Login screen: each of the three buttons gets its own LoginClickListener built with this
 * activity, and task results come back to onPostExecute. A reply is parsed with the inherited gson
 * into a LoginResult. On success the first LoginInfo is saved to preferences and its user id is
 * cached in AppConfig. The screen then finishes with RESULT_OK.
 */
public class LoginActivity extends ChildActivity implements AsyncCallback {

    // 页面上下文对象
    Context context = this;

    private Button loginButton = null;
    private Button regButton = null;
    private TextView forgetPwdButton = null;
    EditText usernameInput = null;
    EditText pwdInput = null;

    // 输入的用户帐号
    String username = "";
    // 输入的密码
    String password = "";

    private void bindViews() {
        loginButton = (Button) findViewById(R.id.btn_Login);
        regButton = (Button) findViewById(R.id.btn_toReg);
        forgetPwdButton = (TextView) findViewById(R.id.btn_forgetPwd);
        usernameInput = (EditText) findViewById(R.id.txt_username);
        pwdInput = (EditText) findViewById(R.id.txt_pwd);
        // A separate listener instance is built for each button, all holding this activity.
        loginButton.setOnClickListener(new LoginClickListener(this));
        regButton.setOnClickListener(new LoginClickListener(this));
        forgetPwdButton.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        initTitleBar(R.string.login);
        showTitle(false, true, false, false, false);
        bindViews();
    }

    @Override
    public void onPostExecute(int taskType, String result) {

        if (progressDialog != null)
            progressDialog.cancel();

        CommonUtils.showLogs(result);
        // An empty reply is treated as a connection failure, unlike the other screens, which stay
        // silent.
        if ("".equals(result)) {
            CommonUtils.getMyToast(context, "无法连接到服务器");
        } else {
            try {
                // Any exception from here through finish(), including a parse failure, ends in the
                // generic toast.
                LoginResult loginResult = gson.fromJson(result, LoginResult.class);

                if ("成功".equals(loginResult.getRstBoot())) {
                    ArrayList<LoginInfo> loginInfos = loginResult.getResults();
                    // A success reply with a null or empty Results list does nothing, with no
                    // toast and no finish.
                    if (loginInfos != null && loginInfos.size() > 0) {
                        Intent resultIntent = getIntent();
                        // Only the first entry of the list is used, and a null user id there
                        // counts as a failed login.
                        if (loginInfos.get(0).getUserid() == null) {
                            CommonUtils.getMyToast(context, "登录失败");
                        } else {
                            preferences.saveUserInfo(loginInfos.get(0).getUserid(), loginInfos
                                    .get(0).getUseraccount(), loginInfos.get(0)
                                    .getUsermobile(), loginInfos.get(0)
                                    .getUsernickname(), loginInfos.get(0)
                                    .getUserhead());

                            // These are static fields shared across the app. loginStateChanged is
                            // set so that code reading AppConfig can tell the login has changed.
                            AppConfig.cachedUserId = loginInfos.get(0).getUserid();
                            AppConfig.loginStateChanged = true;
                            // The launching intent is returned as the result data, so the caller
                            // gets its own extras back.
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                } else {
                    CommonUtils.getMyToast(context, loginResult.getRstMsg());
                }

            } catch (Exception e) {
                CommonUtils.getMyToast(context, "系统维护中...");
            }

        }

    }

    @Override
    public void onPreExecute(int taskType) {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(int taskType, int value) {

    }

}
