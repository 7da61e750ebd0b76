/*
 * Routes clicks on the login screen by view id. The forgot-password and register buttons open
 * their activities. The login button reads the trimmed username and password into LoginActivity's
 * fields and starts an AccountTask with type 4102.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.net.AccountTask;
import com.zalnenix.util.CommonUtils;

class LoginClickListener
  implements View.OnClickListener
{
 
	LoginClickListener(LoginActivity loginActivity)
  {
      this.loginActivity = loginActivity;
  }
 
  public void onClick(View view)
  {
    switch(view.getId())
    {
        case R.id.btn_forgetPwd:
            Intent findPwdIntent = new Intent(loginActivity, FindPwd.class);
            loginActivity.startActivity(findPwdIntent);
            break;
        case R.id.btn_toReg:
            Intent regIntent = new Intent(loginActivity, RegActivity.class);
            loginActivity.startActivity(regIntent);
            break;
        case R.id.btn_Login:
            // Trimming means an input of only spaces counts as empty in the check below.
            loginActivity.username = loginActivity.usernameInput.getText().toString().trim();
            loginActivity.password = loginActivity.pwdInput.getText().toString().trim();
            if("".equals(loginActivity.username) || "".equals(loginActivity.password))
            {
                CommonUtils.getMyToast(loginActivity.context, "\u4FE1\u606F\u4E0D\u5B8C\u6574\u54E6");
                return;
            } else
            {
                // The activity is passed as the task's second argument, and the parameters go
                // username first, then password.
                new AccountTask(loginActivity.context, loginActivity, 4102 ).execute(new String[]{loginActivity.username, loginActivity.password});
                return;
            }
        default:
            break;
    }
  }
 
  final LoginActivity loginActivity;
}
