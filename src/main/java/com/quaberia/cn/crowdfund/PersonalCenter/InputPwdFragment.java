/*
 * First step of rebinding the phone number: the user enters the login password and the server
 * checks it. On success InputNewTelFragment is added, carrying that password.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.support.design.widget.Snackbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.httpcore.HttpClientCallback;

public class InputPwdFragment extends ToolBarFragment {

    @Bind(R.id.edit_login_pwd)
    EditText mEditLoginPwd;
    @Bind(R.id.btn_next_aaa)
    Button mBtnNextAaa;
    private InputNewTelFragment mNewTelFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_input_pwd;
    }

    @Override
    protected void onInitData() {
        getHoldingActivity().setToolbarTitle("手机绑定");
    }

    @OnClick(R.id.btn_next_aaa)
    public void vertifyPwd(){
        String pwd=mEditLoginPwd.getText().toString();
        // The keyboard is hidden on every tap, but a password under six characters makes no
        // request and shows no message.
        SoftKeyBoardUtils.hide(mBtnNextAaa);
        if(pwd.length()>=6){
            mHttpClientReq.checkPassword(pwd, new HttpClientCallback<Void>() {
                @Override
                public void onSuccess(Void respond) {
//                    进入绑定新的手机号页面
                    mNewTelFragment=InputNewTelFragment.newInstance(mEditLoginPwd.getText().toString());
                    addFragment(mNewTelFragment);
                }

                @Override
                public void onFail(String errorMsg, String failCode) {
                    Snackbar.make(mBtnNextAaa,failCode,Snackbar.LENGTH_SHORT).show();
                    // A rejected password is cleared from the field so the user types it again.
                    mEditLoginPwd.setText("");
                }
            });
        }
    }
}
