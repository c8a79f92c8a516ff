/*
 * Lets the user edit a personal signature and save it to the server, with a counter that counts
 * down from 30. The hint depends on whether a signature is already stored. Each edit updates the
 * remaining count, and the save button sends the text through mHttpClientReq. A successful save
 * writes the text to shared preferences and to CommonPersonalData, then closes the fragment two
 * seconds later; the back image closes it at once.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.Data.CommonPersonalData;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.SnackBarUtils;
import com.quaberia.cn.datalibrary.HttpReqInfo;
import com.quaberia.cn.httpcore.HttpClientCallback;

/**
 * 用于个性签名
 */

public class SignatureFragment extends BaseFragment{

    @Bind(R.id.edit_text_signature)
    EditText mEditTextSignature;

    @Bind(R.id.text_input_length)
    TextView mTextInputLength;

    @Bind(R.id.image_back_signature)
    ImageView mImageBackSignature;

    @Bind(R.id.text_save)
    TextView mTextSave;

    public static SignatureFragment newInstance() {
        SignatureFragment fragment = new SignatureFragment();

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_signature;
    }

    @Override
    protected void onInitData() {
        // A stored signature gives the hint 编辑 (edit); otherwise the hint is 设置个性签名 (set a
        // signature).
        if(!TextUtils.isEmpty(CommonPersonalData.getAccountData().getSignature()))//签名不为空
            mEditTextSignature.setHint("编辑");
        else
            mEditTextSignature.setHint("设置个性签名");
    }

    @Override
    public void fetchData() {

    }

    /**
     * 用于显示可以输入的内容
     * @param editable
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.edit_text_signature)
    public void afterEditTextChanged(Editable editable){
        // The whole text is measured on each change, so 12 characters shows 18.
        int len = editable.toString().length();

        mTextInputLength.setText(Integer.toString(30-len));
    }

    @OnClick(R.id.image_back_signature)
    public void backHistory(){
        removeFragment();
    }

    @OnClick(R.id.text_save)
    public void saveSignature(){
        SoftKeyBoardUtils.hide(mTextSave);

        final String signature = mEditTextSignature.getText().toString();

        // Empty text does nothing and shows no message; text made only of spaces still counts as
        // non-empty and is sent.
        if(signature.length()>0) {
            showProgress("","正在保存中...");
            mHttpClientReq.modifyUserData(3, signature, new HttpClientCallback<HttpReqInfo>() {
                @Override
                public void onSuccess(HttpReqInfo result) {
                    dismissProgress();
                    // When result.isValue() is false, the server's message is shown and the
                    // fragment stays open.
                    if (result.isValue()) {
                        SnackBarUtils.makeShort(mTextSave, "修改成功").show();
                        // Both stores are updated so that later reads from either one see the new
                        // signature.
                        SharedPreferencesUtils.put("account","signature",signature);
                        CommonPersonalData.setSignature(signature);
                        // The fragment closes 2000 ms after the success message appears.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                removeFragment();
                            }
                        }, 2000);
                    } else {
                        SnackBarUtils.makeShort(mTextSave, result.getMessage()).show();
                    }
                }

                @Override
                public void onFail(String error, String message) {
                    // A failed request only closes the progress dialog; nothing is shown to the
                    // user.
                    dismissProgress();
                }
            });
        }
    }
}
