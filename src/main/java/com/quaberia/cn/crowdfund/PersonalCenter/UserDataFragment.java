/*
 * Shows the profile from the "account" preferences and lets the user change the head portrait or
 * open the signature page. A new portrait goes through three steps. selectHeaderImage starts a
 * GET_CONTENT picker, onActivityResult has readImage decode the chosen image down-sampled, and
 * uploadHeaderImage sends it as PNG bytes, then shows the bitmap and marks the personal page for
 * reload. The SignatureFragment is created once and reused on later visits.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quaberia.cn.common.SharedPreferencesUtils;
import com.quaberia.cn.crowdfund.AppBase.BaseFragment;
import com.quaberia.cn.crowdfund.CommomUtils.ImageLoad;
import com.quaberia.cn.crowdfund.R;
import com.quaberia.cn.crowdfund.SystemUtils.AppContans;
import com.quaberia.cn.datalibrary.HeaderHttpValue;
import com.quaberia.cn.httpcore.HttpClientCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Describe : 个人资料：头像（从相册选择后上传）、昵称、手机号、个性签名（进入SignatureFragment）。
 */
public class UserDataFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to tell the picker's result apart from other
     * results the fragment receives.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Longest side of the uploaded head portrait in pixels.
     */
    private static final int HEADER_IMAGE_SIZE = 320;

    @Bind(R.id.image_back_user_data)
    ImageView mImageBackUserData;
    @Bind(R.id.layout_user_header)
    RelativeLayout mLayoutUserHeader;
    @Bind(R.id.image_user_header)
    ImageView mImageUserHeader;
    @Bind(R.id.text_user_nickname)
    TextView mTextUserNickname;
    @Bind(R.id.text_user_tel)
    TextView mTextUserTel;
    @Bind(R.id.layout_user_signature)
    RelativeLayout mLayoutUserSignature;
    @Bind(R.id.text_user_signature)
    TextView mTextUserSignature;

    /**
     * Created on the first click in entrySignature and added again on later clicks, so the same
     * instance is reused.
     */
    private SignatureFragment mSignatureFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_user_data;
    }

    @Override
    protected void onInitData() {
        // Runs again when SignatureFragment is closed, so a saved signature shows here.
        updataUiViews();
    }

    @Override
    public void fetchData() {

    }

    /**
     * Every value comes from the "account" preferences, like the personal page.
     */
    private void updataUiViews() {
        mTextUserNickname.setText(SharedPreferencesUtils.getString("account", "nickName"));
        mTextUserTel.setText(SharedPreferencesUtils.getString("account", "sTelPhone"));
        String signature = SharedPreferencesUtils.getString("account", "signature");
        mTextUserSignature.setText(TextUtils.isEmpty(signature) ? "未设置" : signature);
        // The stored value is a path joined to AppContans.BASE_URL. When it is empty, no load
        // starts and the image view keeps whatever it already shows.
        String header = SharedPreferencesUtils.getString("account", "headPortrait");
        if (!TextUtils.isEmpty(header)) {
            ImageLoad.load(mActivity, AppContans.BASE_URL + header, mImageUserHeader);
        }
    }

    @OnClick(R.id.image_back_user_data)
    public void backHistory() {
        removeFragment();
    }

    @OnClick(R.id.layout_user_signature)
    public void entrySignature() {
        if (mSignatureFragment == null) {
            mSignatureFragment = SignatureFragment.newInstance();
        }
        addFragment(mSignatureFragment);
    }

    /**
     * 从相册选择头像
     */
    @OnClick(R.id.layout_user_header)
    public void selectHeaderImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            // Without an app that handles the intent, startActivityForResult throws, and the user
            // gets this message instead of a crash.
            Snackbar.make(mLayoutUserHeader, "未找到可以选择图片的应用", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without a Uri, is ignored with no message; only a
        // returned Uri reaches readImage.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // Decoding runs here, on the thread that delivers the result, before any upload
            // starts.
            Bitmap bitmap = readImage(data.getData());
            if (bitmap == null) {
                Snackbar.make(mLayoutUserHeader, "无法读取该图片", Snackbar.LENGTH_SHORT).show();
            } else {
                uploadHeaderImage(bitmap);
            }
        }
    }

    /**
     * Decodes the picked image scaled down so that its longest side is about HEADER_IMAGE_SIZE.
     */
    private Bitmap readImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the size into outWidth and outHeight, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            // The stream is opened again for the second pass, because the bounds pass has already
            // read this one.
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            // Doubles the sample while halving once more would still keep the longest side at or
            // above HEADER_IMAGE_SIZE. For a 2000x1500 image, 2000/2 and 2000/4 pass but 2000/8 =
            // 250 does not, so the sample is 4 and the decode is about 500x375. Images under 640
            // pixels on their longest side keep a sample of 1.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= HEADER_IMAGE_SIZE) {
                sample *= 2;
            }
            // A fresh Options object drops inJustDecodeBounds, so this pass returns real pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = mActivity.getContentResolver().openInputStream(uri);
            // Null when the data cannot be decoded, which onActivityResult reports to the user.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void uploadHeaderImage(final Bitmap bitmap) {
        // The server stores the part as "header_image.png", so the image is sent as PNG.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        // Shown before the request starts and dismissed in both callbacks.
        showProgress("", "正在上传头像...");
        mHttpClientReq.updataPersonalHeaderImage(out.toByteArray(), new HttpClientCallback<HeaderHttpValue>() {
            @Override
            public void onSuccess(HeaderHttpValue result) {
                dismissProgress();
                // The local bitmap is shown directly; the stored "headPortrait" path is not
                // changed here.
                mImageUserHeader.setImageBitmap(bitmap);
                // The personal page fetches the account again on its next resume, which brings
                // the new head portrait path.
                SharedPreferencesUtils.put("reload", "refresh_data", true);
                Snackbar.make(mLayoutUserHeader, "头像修改成功", Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String error, String message) {
                dismissProgress();
                // The server's message is shown as it arrives.
                Snackbar.make(mLayoutUserHeader, message, Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
