/*
 * Connects UserDataFragment to fragment_user_data through ButterKnife. bind stores seven views on
 * the target and attaches click handlers to the back image, the head portrait row and the
 * signature row, each calling the matching fragment method. unbind sets all seven fields back to
 * null.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

/**
 * Binds the profile rows. The head portrait row and the signature row are clickable.
 */
public class UserDataFragment$$ViewBinder<T extends UserDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing from the source, findRequiredView throws, and its description string names
   * the field and method the view was for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image is clickable too; backHistory removes this fragment.
    view = finder.findRequiredView(source, R.id.image_back_user_data, "field 'mImageBackUserData' and method 'backHistory'");
    target.mImageBackUserData = finder.castView(view, R.id.image_back_user_data, "field 'mImageBackUserData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backHistory();
      }
    });
    // The head portrait row is the click target and the Snackbar anchor. The image inside it has
    // its own field, which shows the picture.
    view = finder.findRequiredView(source, R.id.layout_user_header, "field 'mLayoutUserHeader' and method 'selectHeaderImage'");
    target.mLayoutUserHeader = finder.castView(view, R.id.layout_user_header, "field 'mLayoutUserHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectHeaderImage();
      }
    });
    // Plain display views that updataUiViews and the upload callback write into.
    view = finder.findRequiredView(source, R.id.image_user_header, "field 'mImageUserHeader'");
    target.mImageUserHeader = finder.castView(view, R.id.image_user_header, "field 'mImageUserHeader'");
    view = finder.findRequiredView(source, R.id.text_user_nickname, "field 'mTextUserNickname'");
    target.mTextUserNickname = finder.castView(view, R.id.text_user_nickname, "field 'mTextUserNickname'");
    view = finder.findRequiredView(source, R.id.text_user_tel, "field 'mTextUserTel'");
    target.mTextUserTel = finder.castView(view, R.id.text_user_tel, "field 'mTextUserTel'");
    // A click on the signature row calls entrySignature, which adds the kept SignatureFragment.
    view = finder.findRequiredView(source, R.id.layout_user_signature, "field 'mLayoutUserSignature' and method 'entrySignature'");
    target.mLayoutUserSignature = finder.castView(view, R.id.layout_user_signature, "field 'mLayoutUserSignature'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.entrySignature();
      }
    });
    view = finder.findRequiredView(source, R.id.text_user_signature, "field 'mTextUserSignature'");
    target.mTextUserSignature = finder.castView(view, R.id.text_user_signature, "field 'mTextUserSignature'");
  }

  /**
   * Clears all seven fields bound above.
   */
  @Override public void unbind(T target) {
    target.mImageBackUserData = null;
    target.mLayoutUserHeader = null;
    target.mImageUserHeader = null;
    target.mTextUserNickname = null;
    target.mTextUserTel = null;
    target.mLayoutUserSignature = null;
    target.mTextUserSignature = null;
  }
}
