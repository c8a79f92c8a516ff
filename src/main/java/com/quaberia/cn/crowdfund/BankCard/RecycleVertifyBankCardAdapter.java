/*
 * Fills each row of the verification list from a ListBankCardData, showing the bank's logo, the
 * bank name marked as a debit card, and the last four digits of the card number.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.content.Context;

import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.datalibrary.ListBankCardData;

import java.util.List;

public class RecycleVertifyBankCardAdapter extends CommonAdapter<ListBankCardData>{
    public RecycleVertifyBankCardAdapter(Context context, List<ListBankCardData> data) {
        super(context, R.layout.recycle_view_vertify_bankcard, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ListBankCardData item, int position) {

        helper.setImageResource(R.id.image_list_item_bank_logo, PhoneInfo.getBankLogo(item.getBankCode()));
        helper.setText(R.id.list_item_bank_name, item.getBankName() + " 储蓄卡 ");
        // The card number must have at least four characters, or substring throws. For example,
        // "12345678" shows "5678".
        helper.setText(R.id.text_last_number, item.getBankNum().substring(item.getBankNum().length() - 4, item.getBankNum().length()));
    }


}
