/*
 * Takes a six-digit code through a hidden edit field and mirrors it into six box views. An input
 * filter on the field strips non-digits and trims each insertion to the room left. After each
 * change, the watcher redraws the boxes and tells the listener, adding an input-finished call when
 * all six digits are present. mPasswordVisible only decides whether the boxes draw dots or digits;
 * it never changes the stored text. The public set, clear and read methods work on the field's
 * text, so setting and clearing pass through the same filter and watcher.
 */
package com.quaberia.cn.crowdfund.PayPassword;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.R;

/**
 * 六位数字支付密码输入框：输入由内部一个透明的EditText（edit_grid_password）接收，
 * 六个格子显示圆点（或明文）。
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_DOT = "●";

    private EditText mInputView;
    private TextView[] mBoxViews;
    private boolean mPasswordVisible = false;
    private OnPasswordChangedListener mListener;

    /**
     * onTextChanged gets every change of the digits; onInputFinish follows when six are in.
     */
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_grid_password, this, true);
        // The box layout must have at least six TextView children; they are taken in order as
        // boxes 0 to 5.
        LinearLayout boxes = findViewById(R.id.layout_grid_password_boxes);
        mBoxViews = new TextView[PASSWORD_LENGTH];
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mBoxViews[i] = (TextView) boxes.getChildAt(i);
        }

        mInputView = findViewById(R.id.edit_grid_password);
        // Digits only, at most six, also for text set from code.
        mInputView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder digits = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isDigit(source.charAt(i))) {
                        digits.append(source.charAt(i));
                    }
                }
                // Room left after the replacement: the current length minus the replaced span.
                // With "1234" in the field and "56789" pasted at the end (dstart = dend = 4), keep
                // is 2, so "56" is inserted.
                int keep = PASSWORD_LENGTH - (dest.length() - (dend - dstart));
                // A full field with nothing replaced rejects any insertion.
                if (keep <= 0) {
                    return "";
                }
                if (digits.length() > keep) {
                    digits.setLength(keep);
                }
                // Null tells the framework to accept the source unchanged, which happens when
                // nothing was stripped or cut.
                if (digits.length() == end - start) {
                    return null;
                }
                // Otherwise the filtered text replaces the input; for example, "1a2" typed into an
                // empty field becomes "12".
                return digits.toString();
            }
        }});
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // The boxes are redrawn even when no listener is set.
                updateBoxes();
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    // The listener may have cleared the input already.
                    if (psw.length() == PASSWORD_LENGTH && psw.equals(getPassWord())) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
        // Draws the empty state once at construction.
        updateBoxes();
    }

    private void updateBoxes() {
        String psw = getPassWord();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            if (i < psw.length()) {
                // Box i shows the i-th digit in plain view, or a dot otherwise; boxes past the
                // current length are blanked.
                mBoxViews[i].setText(mPasswordVisible ? String.valueOf(psw.charAt(i)) : PASSWORD_DOT);
            } else {
                mBoxViews[i].setText("");
            }
        }
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void clearPassword() {
        // Fires the watcher, so the boxes clear and the listener receives an empty string.
        mInputView.setText("");
    }

    @Override
    public String getPassWord() {
        return mInputView.getText().toString();
    }

    @Override
    public void setPassword(String password) {
        mInputView.setText(password == null ? "" : password);
        // Moves the cursor to the end so further typing appends. Setting the text fires the
        // watcher, so the listener hears about it too.
        mInputView.setSelection(mInputView.getText().length());
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mPasswordVisible = visible;
        updateBoxes();
    }

    /**
     * passwordType is an InputType value for the keyboard, e.g.
     * InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD (the default).
     */
    @Override
    public void setPasswordType(int passwordType) {
        // 0 selects the default numeric password keyboard.
        mInputView.setInputType(passwordType == 0
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : passwordType);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }
}
