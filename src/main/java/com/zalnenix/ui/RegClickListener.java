/*
 * Handles the four registration buttons by view id: back to login, scan an invite code, submit the
 * form, or request a verification code. Before starting an AccountTask that reports to
 * RegActivity, it writes the values it reads into RegActivity's fields.
 */
package com.zalnenix.ui;

import android.content.Intent;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.net.AccountTask;
import com.zalnenix.scan.CaptureActivity;
import com.zalnenix.util.CommonUtils;

class RegClickListener
  implements View.OnClickListener
{
 
	RegClickListener(RegActivity regActivity)
    {
        this.regActivity = regActivity;
    }

 
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;
        case R.id.btn_tologin:
            regActivity.finish();
            regActivity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
            break;
        case R.id.scan_code:
            Intent intent = new Intent(regActivity, CaptureActivity.class);
            // Type extra 1 here, while ScanDialogListener passes 0; request code 1 is the one that
            // RegActivity.onActivityResult matches.
            intent.putExtra("type", 1);
            regActivity.startActivityForResult(intent, 1);
            break;
        case R.id.btn_reg:
            // These inputs are not trimmed, so spaces count as content in the check below.
            regActivity.username = regActivity.usernameInput.getText().toString();
            regActivity.password = regActivity.pwdInput.getText().toString();
            regActivity.confirmPassword = regActivity.confirmPwdInput.getText().toString();
            regActivity.valcode = regActivity.valcodeInput.getText().toString();
            regActivity.inviteCode = regActivity.inviteInput.getText().toString();
            // The invite code is not part of this check, so it may be empty.
            if("".equals(regActivity.username) || "".equals(regActivity.password) || "".equals(regActivity.confirmPassword) || "".equals(regActivity.valcode))
            {
                CommonUtils.getMyToast(regActivity.context, "\u8BF7\u5C06\u4FE1\u606F\u8F93\u5165\u5B8C\u6574");
                return;
            }
            // For example, password abc with confirmation abd takes the else branch, which shows a
            // toast and starts no task.
            if(regActivity.confirmPassword.equals(regActivity.password))
            {
                // There are five parameters in this order: username, password, confirmation, code,
                // invite code. The reply reaches RegActivity.onPostExecute as type 4103.
                new AccountTask(regActivity.context, regActivity, 4103).execute(new String[]{regActivity.username, regActivity.password, regActivity.confirmPassword, regActivity.valcode, regActivity.inviteCode});
            } else
            {
                CommonUtils.getMyToast(regActivity.context, "\u4E24\u6B21\u5BC6\u7801\u4E0D\u4E00\u81F4");
                return;
            }
            break;
        case R.id.send_valcode:
            regActivity.username = regActivity.usernameInput.getText().toString();
            if(!"".equals(regActivity.username))
            {
                // The button is locked and the timer shown before the request is sent;
                // RegTimer.onFinish undoes both after 61 seconds, or when onStop calls it.
                regActivity.sendValcodeBtn.setBackgroundResource(R.drawable.btn_red_press);
                regActivity.sendValcodeBtn.setText("\u518D\u53D1\u4E00\u6B21");
                regActivity.sendValcodeBtn.setClickable(false);
                regActivity.timerLayout.setVisibility(View.VISIBLE);
                regActivity.startCountdown();
                new AccountTask(regActivity.context, regActivity, 0).execute(new String[]{regActivity.username, "register"});
            } else
            {
                CommonUtils.getMyToast(regActivity.context, "\u8BF7\u5148\u8F93\u5165\u60A8\u7684\u624B\u673A\u53F7");
                return;
            }
            break;
        }
    }
 
    final RegActivity regActivity;
}
