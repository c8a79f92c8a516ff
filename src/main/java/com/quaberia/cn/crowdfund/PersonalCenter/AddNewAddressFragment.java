/*
 * Collects a new delivery address and saves it through the shared HTTP client. The area row opens
 * a BottomDialog region picker that reports back through onAddressSelected. That callback stores
 * the chosen province, city and county names and displays them. saveNewAddress then sends those
 * stored names along with the typed name, phone and street, and on success removes the fragment
 * after a short pause. An address can be saved without a picked region, in which case the region
 * values sent are whatever the fields currently hold, possibly null.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SoftKeyBoardUtils;
import com.quaberia.cn.crowdfund.Address.BottomDialog;
import com.quaberia.cn.crowdfund.Address.OnAddressSelectedListener;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.model.City;
import com.quaberia.cn.crowdfund.model.County;
import com.quaberia.cn.crowdfund.model.Province;
import com.quaberia.cn.crowdfund.model.Street;
import com.quaberia.cn.datalibrary.AddressResult;
import com.quaberia.cn.httpcore.HttpClientCallback;

public class AddNewAddressFragment extends BaseFragment implements OnAddressSelectedListener {

    @Bind(R.id.image_back_address_add)
    ImageView mImageBackAddressAdd;
    @Bind(R.id.edit_address_name)
    EditText mEditAddressName;
    @Bind(R.id.edit_address_tel)
    EditText mEditAddressTel;
    @Bind(R.id.text_address_area)
    TextView mTextArea;
    @Bind(R.id.edit_address_street)
    EditText mEditAddressStreet;
    @Bind(R.id.btn_address_save)
    Button mBtnFindNext;
    @Bind(R.id.layout_address_area)
    RelativeLayout mLayoutAddressArea;

    /**
     * Kept in a field so that onAddressSelected can dismiss the same dialog that selectArea
     * opened.
     */
    private BottomDialog dialog;
    /**
     * These three are set only by onAddressSelected and are read only when the save request is
     * built.
     */
    private String provice;
    private String city;
    private String area;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_new_address;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void fetchData() {

    }

    @OnClick(R.id.image_back_address_add)
    public void backHistroty() {
        removeFragment();
    }

    @OnClick(R.id.layout_address_area)
    public void selectArea() {
        // Each tap creates a new dialog and replaces the earlier reference, so only the most
        // recent dialog is dismissed by the callback.
        dialog = new BottomDialog(mActivity);
        dialog.setOnAddressSelectedListener(this);
        dialog.show();
    }


    @OnClick(R.id.btn_address_save)
    public void saveNewAddress() {

        // Hides the soft keyboard before any message appears, so the toast or snackbar is not
        // covered.
        SoftKeyBoardUtils.hide(mBtnFindNext);

        // Only an empty street stops the request; the name, phone and region go to the server as
        // they are.
        if (mEditAddressStreet.getText().toString().length() == 0) {
            Toast.makeText(getHoldingActivity(), "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        mHttpClientReq.addNewAddress(provice, city, area,
                mEditAddressStreet.getText().toString(), " ",
                mEditAddressName.getText().toString(), mEditAddressTel.getText().toString(),
                new HttpClientCallback<AddressResult>() {

                    @Override
                    public void onSuccess(AddressResult result) {
                        Snackbar.make(mBtnFindNext, "保存成功", Snackbar.LENGTH_SHORT).show();
                        // The 2000 ms delay lets the "saved" snackbar show before removeFragment
                        // takes the screen away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                removeFragment();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onFail(String type, String msg) {
                        // Shows the server's failure message as given and leaves the form filled
                        // in, so the user can retry.
                        Snackbar.make(mBtnFindNext, msg, Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Closes the picker before the fields change; dialog is always set here because the
        // listener is registered only in selectArea.
        dialog.dismiss();
        // A pick without city or county level leaves none from an earlier pick.
        this.city = null;
        this.area = null;
        StringBuilder address = new StringBuilder();
        // provice is not cleared beforehand, so a pick without a province keeps the earlier one.
        // For example, province "A", city "B" and no county displays "A  B" (two spaces between
        // names), with city set to "B" and area set to null.
        if (province != null) {
            address.append(province.name);
            provice = province.name;
        }
        if (city != null) {
            address.append("  ");
            address.append(city.name);
            this.city = city.name;
        }
        if (county != null) {
            address.append("  ");
            address.append(county.name);
            this.area = county.name;
        }
        mTextArea.setText(address.toString());

    }

}
