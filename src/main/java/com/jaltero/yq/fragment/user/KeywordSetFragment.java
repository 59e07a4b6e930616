/*
 * Lets the user edit one keyword string passed in through the fragment arguments, then returns it
 * with its measured length to the host activity as a result. initBundle reads the starting text,
 * title and length cap, and initData fills the field and attaches two listeners. This class's
 * TextWatcher enforces the cap, and an RxBinding text stream toggles the save button. Save is
 * enabled only while the text is non-empty and differs from the starting keyword. Back finishes
 * with no result; save writes the text back into the arguments and sets RESULT_OK.
 */
package com.jaltero.yq.fragment.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.personal.util.StringUtils;
import com.xd.wyq.R;
import com.jaltero.yq.fragment.PrivateFragment;

public class KeywordSetFragment extends PrivateFragment implements TextWatcher {


    @Bind(R.id.edit_title)
    EditText editTitle;
    /**
     * Starting text, compared against on every change to decide whether saving is allowed.
     */
    String keyword;
    String title;
    @Bind(R.id.btn_delete)
    ImageButton deleteButton;
    /**
     * Cursor positions captured in afterTextChanged just before an over-length character is
     * removed.
     */
    private int selectionStart;
    private int selectionEnd;
    private String pendingText;
    /**
     * currentMaxSize is the cap on the half-width text length; currentLength is the last measured
     * length, which is returned on save.
     */
    int maxSize, currentMaxSize, currentLength;

    /**
     * Copies the caller's entries into a fresh Bundle; a null args gives an empty one, so
     * initBundle's getInt calls then read 0.
     */
    public static KeywordSetFragment newInstance(Bundle args) {
        KeywordSetFragment fragment = new KeywordSetFragment();
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.keywordset_fragment;
    }


    @Override
    protected void initBundle() {
        super.initBundle();
        maxSize = arguments.getInt("maxSize");
        currentMaxSize = arguments.getInt("currentMaxSize");
        keyword = arguments.getString("keyword");
        title = arguments.getString("title");
        currentLength = arguments.getInt("currentSize");
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titlebarView.leftBtn.setBackgroundResource(R.drawable.back_btn);
        titlebarView.leftBtn.setOnClickListener(this::onBackClicked);
        titlebarView.showTextRes(titlebarView.rightBtn, R.string.action_save);
        titlebarView.rightBtn.setOnClickListener(this::onSaveClicked);
        // Save starts disabled; only the two text listeners ever enable it.
        titlebarView.rightBtn.setEnabled(false);
        titlebarView.showText(titlebarView.centerTitle, title);
    }

    private void onBackClicked(View v) {

        finishWithAnimation();

    }

    private void onSaveClicked(View v) {
        Intent intent = new Intent();
        // Writes the edited text and its length into the same arguments bundle and returns the
        // whole bundle. The caller therefore also gets back every other entry it passed in, such
        // as title and currentMaxSize.
        arguments.putString("keyword", getText(editTitle));
        arguments.putInt("currentSize", currentLength);
        intent.putExtras(arguments);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishWithAnimation();
    }

    @Override
    protected void initData() {

        titlebarView.rightBtn.setEnabled(false);
        editTitle.setText(keyword);
        // Puts the cursor after the preset text so typing appends.
        editTitle.setSelection(keyword.length());
        editTitle.addTextChangedListener(this);
        // Delete-button clicks go through the inherited throttle transformer before the field is
        // cleared.
        RxView.clickEvents(deleteButton).compose(throttleFirstTransformer).subscribe(this::clearText);
        // Runs alongside afterTextChanged, and both set the save button with the same rule. This
        // one compares the raw text, while afterTextChanged compares its half-width form.
        RxTextView.textChangeEvents(editTitle).map(this::isTextChanged).subscribe(this::setSaveEnabled);

    }

    private void clearText(ViewClickEvent  e){
        editTitle.setText("");
    }

    private Boolean isTextChanged(TextViewTextChangeEvent  t){
        // Empty text gives false, and so does text equal to keyword. With keyword "abc", "abc"
        // gives false and "abd" gives true.
        return TextUtils.isEmpty(t.text()) ? false : !t.text().toString().equals(keyword);
    }

    private void setSaveEnabled(Boolean b){
        titlebarView.rightBtn.setEnabled(b);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (selfEditing) {
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * While true, the watcher ignores changes. Its own setText call inside afterTextChanged fires
     * the watcher again, and this flag stops that nested call from trimming and re-filtering a
     * second time.
     */
    private boolean selfEditing = false;

    @Override
    public void afterTextChanged(Editable s) {
        if (!selfEditing) {
            // Length and the keyword comparison use StringUtils.toHalfWidth of the text, not the
            // raw characters.
            String text = StringUtils.toHalfWidth(s.toString());
            currentLength = text.length();
            titlebarView.rightBtn.setEnabled(!text.isEmpty() && !text.equals(keyword));
            // 超出长度限制时删除光标前的字符
            if (currentLength > currentMaxSize) {
                selectionStart = editTitle.getSelectionStart();
                selectionEnd = editTitle.getSelectionEnd();
                // Removes the character just before the cursor, along with any selected range. For
                // example, with currentMaxSize 5 and a sixth character typed at cursor 6,
                // delete(5, 6) leaves 5 characters and the cursor is placed at 5. With the cursor
                // at 0, nothing is removed.
                if (selectionStart > 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart > 1 ? selectionStart - 1 : 0;
                    selfEditing = true;
                    editTitle.setText(s);
                    selfEditing = false;
                    editTitle.setSelection(tempSelection);
                }
            }

            // currentLength is not re-measured after the trim, so in the example above it is still
            // 6 and the filter freezes the field at the trimmed length of 5. Below the cap, the
            // filter is lifted again.
            if(currentLength >= currentMaxSize){
                editTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s.length())});
            } else{
                editTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
            }
        }
    }
    public android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());


}
