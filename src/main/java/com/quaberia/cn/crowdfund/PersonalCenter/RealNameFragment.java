/*
 * Submits the user's name and id number for real-name verification. When the server accepts them,
 * the result is recorded both in the "account" preferences and in CommonPersonalData, and the
 * fragment removes itself two seconds later. A refusal or a failed request only shows the message
 * in a Snackbar.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.ToolBarFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

/**
 * 实名认证界面
 */

public class RealNameFragment extends ToolBarFragment {
    @Bind(R.id.edit_text_name)
    EditText mEditTextName;
    @Bind(R.id.real_name_id)
    EditText mRealNameId;
    @Bind(R.id.btn_real_name)
    Button mBtnRealName;

    public static RealNameFragment newInstance() {
        return new RealNameFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_real_name;
    }

    @Override
    protected void onInitData() {
        getHoldingActivity().setToolbarTitle("实名认证");
    }

    @OnClick(R.id.btn_real_name)
    public void sendRealNameReq() {
        // Both values are sent as typed; note that the request takes the id number before the
        // name.
        final String name = mEditTextName.getText().toString();
        final String card_id = mRealNameId.getText().toString();
        SoftKeyBoardUtils.hide(mBtnRealName);
        mHttpClientReq.realNameAuth(card_id, name, new HttpClientCallback<HttpReqInfo>() {
            @Override
            public void onSuccess(HttpReqInfo result) {
                if (result.isValue()){
                    SharedPreferencesUtils.put("account", "isVerified", true);
                    SharedPreferencesUtils.put("account", "realName", name);
                    // Only the first two and last two characters are kept, with fourteen asterisks
                    // between them whatever the length: "12345678" is stored as
                    // "12**************78". The substrings need an id of at least two characters.
                    SharedPreferencesUtils.put("account", "cardNum", card_id.substring(0, 2)
                            + "**************"
                            + card_id.substring(card_id.length() - 2, card_id.length()));
                    // The in-memory account too (the bank card page reads it), with the same masked id
                    // the account data brings after a login.
                    CommonPersonalData.setIsVerified(true);
                    CommonPersonalData.setPersonalUserName(name);
                    CommonPersonalData.setPersonalUserIdNumber(SharedPreferencesUtils.getString("account", "cardNum"));
                    Snackbar.make(mBtnRealName,"认证成功",Snackbar.LENGTH_SHORT).show();
                    // The delay keeps the success message visible before the fragment removes
                    // itself.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeFragment();
                        }
                    }, 2000);
                }else {
                    Snackbar.make(mBtnRealName,result.getMessage(),Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String error, String message) {
                Snackbar.make(mBtnRealName, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
