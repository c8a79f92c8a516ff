/*
 * Binds the splash screen's logo image into mImageLogo, and clears the field on unbind so the
 * activity keeps no view reference afterwards.
 */
package com.quaberia.cn.crowdfund.MainPage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quaberia.cn.crowdfund.R;

public class LogoActivity$$ViewBinder<T extends LogoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_logo_1, "field 'mImageLogo'");
    target.mImageLogo = finder.castView(view, R.id.image_logo_1, "field 'mImageLogo'");
  }

  @Override
  public void unbind(T target) {
    target.mImageLogo = null;
  }
}
