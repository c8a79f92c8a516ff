/*
 * Builds a one-row search bar in code: an auto-complete text field that takes the remaining width,
 * and a fixed "取消" label at the right. Each typed change is forwarded to the query listener. The
 * keyboard search action, an Enter key-down, and picking a drop-down suggestion all go through
 * submitQuery, which trims the text, drops blanks and then decides whether to hide the keyboard.
 * Tapping the cancel label hides the keyboard and tells the close listener. Both listeners are
 * read when an event fires, so they can be set after construction or left null.
 */
package com.quaberia.cn.crowdfund.CustomViews;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaberia.cn.crowdfund.R;

/**
 * 搜索框：输入框（带联想词下拉）加右侧“取消”。键盘搜索键、回车或点选联想词提交查询，“取消”关闭。
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        /**
         * Return true when the query was handled; false lets the search view hide the keyboard.
         */
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final AutoCompleteTextView mEditText;
    private final TextView mCancelText;
    private SearchViewListener mSearchViewListener;
    private OnQueryTextListener mOnQueryTextListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp converted to pixels for this screen and used as padding on all four sides of the
        // cancel label; at a density of 2.0 it is 16 pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        mEditText = new AutoCompleteTextView(context);
        mEditText.setId(R.id.search_text);
        mEditText.setHint("搜索");
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Suggestions appear from the first typed character on.
        mEditText.setThreshold(1);
        // Width 0 with weight 1 makes the field fill whatever space the cancel label leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mCancelText = new TextView(context);
        mCancelText.setText("取消");
        mCancelText.setPadding(padding, padding, padding, padding);
        addView(mCancelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the keyboard's search action, or a hardware Enter on key-down only, so
                // the paired key-up does not submit a second time.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submitQuery(mEditText.getText().toString());
                    // Returning true consumes the action, so the framework does nothing further
                    // with it.
                    return true;
                }
                // Other actions fall through to the default handling.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mOnQueryTextListener != null) {
                    // Called on every edit, deletions included, with the whole current text; the
                    // return value is ignored.
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A picked suggestion is submitted at once.
                submitQuery(String.valueOf(parent.getItemAtPosition(position)));
            }
        });
        mCancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (mSearchViewListener != null) {
                    mSearchViewListener.onSearchViewClosed();
                }
            }
        });
    }

    /**
     * Words offered in the drop-down once the user has typed a matching first character.
     */
    public void setSuggestions(String[] suggestions) {
        if (suggestions == null) {
            // A null array becomes an empty one, so the adapter is still replaced and old
            // suggestions go away.
            suggestions = new String[0];
        }
        mEditText.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_dropdown_item_1line, suggestions));
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    /**
     * Blank queries are ignored. The text is passed trimmed.
     */
    private void submitQuery(String query) {
        // "  abc " becomes "abc"; "   " becomes empty and returns below without calling the
        // listener.
        String text = query == null ? "" : query.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // With no listener set, the keyboard is hidden as well.
        if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(text)) {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the call is guarded.
        if (imm != null) {
            // Uses the field's window token, so the keyboard is hidden for the window that holds
            // this view.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
