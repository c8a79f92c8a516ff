/*
 * Connects the signature fragment's four views to its fields and three handlers. For each id, bind
 * looks up the view in source, casts it and stores it in the matching field, then attaches any
 * listener to that same view before moving on. The text box forwards afterTextChanged to
 * afterEditTextChanged. The back image sends clicks to backHistory and the save text sends them to
 * saveSignature. unbind clears the four fields.
 */
package com.quaberia.cn.crowdfund.PersonalCenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quaberia.cn.crowdfund.R;

public class SignatureFragment$$ViewBinder<T extends SignatureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the report for a missing view covers
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.edit_text_signature, "field 'mEditTextSignature' and method 'afterEditTextChanged'");
    target.mEditTextSignature = finder.<EditText>castView(view, R.id.edit_text_signature, "field 'mEditTextSignature'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterEditTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_input_length, "field 'mTextInputLength'");
    target.mTextInputLength = finder.<TextView>castView(view, R.id.text_input_length, "field 'mTextInputLength'");
    view = finder.findRequiredView(source, R.id.image_back_signature, "field 'mImageBackSignature' and method 'backHistory'");
    target.mImageBackSignature = finder.<ImageView>castView(view, R.id.image_back_signature, "field 'mImageBackSignature'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap calls backHistory once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.backHistory();
        }
      });
    view = finder.findRequiredView(source, R.id.text_save, "field 'mTextSave' and method 'saveSignature'");
    target.mTextSave = finder.<TextView>castView(view, R.id.text_save, "field 'mTextSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.saveSignature();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.mEditTextSignature = null;
    target.mTextInputLength = null;
    target.mImageBackSignature = null;
    target.mTextSave = null;
  }
}
