/*
 * Draws the bank card rows that BankCardListFragment shows, one row per ListBankCardData. A tap on
 * a row's settings link opens a menu, and the chosen item and the row position go to the
 * registered listener. Row 0 counts as the withdrawal card and is the only row that shows the
 * withdrawal label. Every row shows whether its card is verified, plus the bank's logo, color and
 * name and a masked card number.
 */
package com.quaberia.cn.crowdfund.BankCard;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quaberia.cn.common.LogUtils;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.RecyclerView.CommonAdapter;
import com.quaberia.cn.crowdfund.RecyclerView.CommonViewHolder;
import com.quaberia.cn.crowdfund.SystemUtils.PhoneInfo;
import com.quaberia.cn.datalibrary.ListBankCardData;

import java.util.List;

public class RecycleViewBankCardAdapter extends CommonAdapter<ListBankCardData> {
    protected Context mContext;
    private onDialogMenuItemListener mOnDialogMenuItemListener;

    /**
     * index is the chosen item's position in R.array.select_bankcard, and pos is the row position.
     */
    public interface onDialogMenuItemListener {
        void onDialogItem(int index, int pos);
    }

    /**
     * Must be set before the user can tap a settings link, because the menu callback calls the
     * listener directly.
     */
    public void setOnDialogItemListener(onDialogMenuItemListener onDialogItemListener) {
        this.mOnDialogMenuItemListener = onDialogItemListener;
    }

    public RecycleViewBankCardAdapter(Context context, List<ListBankCardData> data) {
        super(context, R.layout.recycle_view_bankcard, data);
        // Kept for building the menu dialogs, which need this context.
        mContext = context;
    }

    @Override
    protected void convert(CommonViewHolder helper, ListBankCardData item, final int position) {
        LogUtils.d("bankcard-list pos =" + position);

        // A verified first card hides its settings link, so the delete dialog cannot be opened for
        // it. Every other row shows it, also in a view recycled from such a row.
        if (item.isQuickPay() && position == 0) {
            helper.setViewShow(R.id.text_bankcard_setting, false);
        } else {
            helper.setViewShow(R.id.text_bankcard_setting, true);
        }

        // Each branch sets every view it changes, so a recycled view never keeps another row's
        // labels.
        if (position == 0) {
            helper.setViewShow(R.id.text_bankcard_passby, true);
            if (item.isQuickPay()) {
                helper.setText(R.id.text_bankcard_valid, "（已验证）");
                helper.setText(R.id.text_bankcard_passby, "（提现银行卡）");
            } else {
                helper.setText(R.id.text_bankcard_valid, "（未验证）");
                helper.setText(R.id.text_bankcard_passby, "（提现银行卡）");
            }
        } else {
            if (item.isQuickPay()) {
                helper.setText(R.id.text_bankcard_valid, "（已验证）");
                helper.setViewShow(R.id.text_bankcard_passby, false);
            } else {
                helper.setText(R.id.text_bankcard_valid, "（未验证）");
                helper.setViewShow(R.id.text_bankcard_passby, false);
            }
        }

        helper.setImageResource(R.id.image_bankcard, PhoneInfo.getBankLogo(item.getBankCode()));
        // The logo and the color strip both come from the bank code through PhoneInfo.
        helper.setViewBackground(R.id.view_bank_color, PhoneInfo.getBankColor(item.getBankCode()));
        helper.setText(R.id.text_bankcard_name, item.getBankName());
        // Masks all but the last four digits; for example, "12345678" gives "**** **** **** 5678".
        // A card number shorter than four characters makes substring throw.
        helper.setText(R.id.text_bankcard_number, "**** **** **** " + item.getBankNum().substring(item.getBankNum().length() - 4, item.getBankNum().length()));
        // A new listener is set on every bind, so the position it captures always matches the row
        // on screen.
        helper.setOnClickListener(R.id.text_bankcard_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .contentGravity(GravityEnum.CENTER)
                        .items(R.array.select_bankcard)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // which is the index of the tapped item; the dialog closes after
                                // the listener returns.
                                mOnDialogMenuItemListener.onDialogItem(which, position);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

}
