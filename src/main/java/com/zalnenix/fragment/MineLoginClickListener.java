/*
 * Handles the login fragment's buttons. Login starts an account request with the typed
 * credentials, and the other two buttons open the password recovery and registration screens.
 */
package com.zalnenix.fragment;

import android.content.Intent;
import android.view.View;

import com.zalnenix.R;
import com.zalnenix.net.AccountTask;
import com.zalnenix.ui.FindPwd;
import com.zalnenix.ui.RegActivity;
import com.zalnenix.util.CommonUtils;

class MineLoginClickListener implements View.OnClickListener {
    final MineFragment owner;

    MineLoginClickListener(MineFragment mineFragment) {

        owner = mineFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Login:
                // Both fields are trimmed, so input made only of spaces counts as empty and brings
                // up the incomplete-info toast.
                owner.loginAccount = owner.txtUsername.getText()
                        .toString().trim();
                owner.loginPassword = owner.txtPwd.getText()
                        .toString().trim();
                if (!"".equals(owner.loginAccount)
                        && !"".equals(owner.loginPassword)) {
                    // The fragment itself receives the task's callbacks under request code 4102,
                    // and the account and password are passed to the task in that order.
                    new AccountTask(owner.getActivity(), owner,
                            4102).execute(
                            owner.loginAccount, owner.loginPassword);
                } else {
                    CommonUtils.getMyToast(owner.activity, "信息不完整哦");
                }
                break;
            case R.id.btn_forgetPwd:
                Intent findPwd = new Intent(owner.getActivity(), FindPwd.class);
                owner.startActivity(findPwd);
                break;
            case R.id.btn_toReg:
                Intent reg = new Intent(owner.getActivity(), RegActivity.class);
                owner.startActivity(reg);
                break;
        }
    }
}
