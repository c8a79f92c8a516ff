/*
 * Displays a payment failure message: newInstance stores the text under "fail_msg" in the
 * arguments, and onInitData shows it in the bound TextView.
 */
package com.quaberia.cn.crowdfund.PayResult;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;

public class PayFailFragment extends BaseFragment {

    public static PayFailFragment newInstance(String failMsg) {

        Bundle args = new Bundle();
        args.putString("fail_msg", failMsg);

        PayFailFragment fragment = new PayFailFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void fetchData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_pay_fail;
    }

    @Bind(R.id.msg_fail_msg)
    TextView mMsgFailMsg;

    @Override
    protected void onInitData() {

        // Uri.decode turns percent-escapes back into characters, e.g. "low%20balance" shows as
        // "low balance".
        mMsgFailMsg.setText(Uri.decode(getArguments().getString("fail_msg")));
    }
}
