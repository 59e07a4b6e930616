/*
 * Adds text watchers that regroup an EditText's digits with spaces as the user types: phone
 * numbers as 3, 4 and the rest, bank card numbers in groups of four. In both watchers,
 * beforeTextChanged counts the spaces in the old text, and onTextChanged copies the new text into
 * a buffer and decides whether to reformat. afterTextChanged then strips the spaces, reinserts
 * them at fixed indexes, writes the result back and moves the cursor past any newly added spaces.
 * The _status flag carries the decision between the callbacks and keeps the nested callback raised
 * by setText from formatting again.
 */
package com.personal.common;

import android.widget.EditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

public class EditTextDateFormet {

    /**
     * 电话号码自动转为3位-4位-N位格式
     */
    public static void addPhoneNumberFormatter(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            final EditText editor = editText;

            // Text length before the edit, compared with _length_after so that edits keeping the
            // length, such as replacing one character, are not reformatted.
            int _length_before = 0;

            int _length_after = 0;

            // True from onTextChanged to afterTextChanged when a reformat is due.
            boolean _status = false;

            int pointPosition = 0;

            private char[] _text;

            // Holds a copy of the current text; beforeTextChanged empties it and onTextChanged
            // fills it.
            private StringBuffer sb = new StringBuffer();

            /**
             * 改变前文本中的空格数
             */
            int midVarLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // 记录改变前的长度
                _length_before = s.length();
                // Emptied here so the buffer holds only the new text once onTextChanged appends
                // it.
                if (sb.length() > 0)
                    sb.delete(0, sb.length());
                midVarLength = 0;
                // Counts the spaces in the old text, and afterTextChanged moves the cursor forward
                // by however many more spaces the new text gets.
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        midVarLength++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 记录改变后的长度
                _length_after = s.length();

                sb.append(s.toString());

                if (_length_after != _length_before) {

                    // Formatting starts only once the text is longer than 3 characters. When
                    // afterTextChanged calls setText, this watcher runs again with _status still
                    // true, so this branch clears it and the nested pass leaves the text alone.
                    if (_length_after > 3 && !_status) {
                        _status = true;
                    } else {
                        _status = false;
                    }
                } else {
                    _status = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (_status) {
                    // 记录光标位置
                    pointPosition = editor.getSelectionEnd();

                    int index = 0;
                    // Every space is removed first, so the groups are rebuilt from bare digits
                    // whatever spacing the user typed or deleted.
                    while (index < sb.length()) {
                        if (sb.charAt(index) == ' ') {
                            sb.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    int spaceCount = 0;
                    for (int i = 0; i < sb.length(); i++) {
                        // Each insert lengthens the buffer, so the indexes count the spaces
                        // already added. For 12345678901 a space goes in at 3, giving 123
                        // 45678901, then at 8, giving 123 4567 8901. Text of 4 to 7 digits gets
                        // one space.
                        if (i == 3 || i == 8) {
                            sb.insert(i, ' ');
                            spaceCount++;
                        }
                    }

                    // Typing a fourth digit after 123 gives 1234 with the cursor at 4, and one
                    // space is added where the old text had none, so the cursor moves to 5, after
                    // 123 4. The cursor is only ever moved forward here.
                    if (spaceCount > midVarLength) {
                        pointPosition += spaceCount - midVarLength;
                    }

                    _text = new char[sb.length()];
                    sb.getChars(0, sb.length(), _text, 0);

                    String str = sb.toString();

                    // 防止光标溢出
                    if (pointPosition > str.length()) {
                        pointPosition = str.length();
                    } else if (pointPosition < 0) {
                        pointPosition = 0;
                    }
                    // This setText fires the watcher again, and the _status check in onTextChanged
                    // stops that pass from reformatting.
                    editor.setText(str);
                    Editable etable = editor.getText();
                    Selection.setSelection(etable, pointPosition);
                    // Cleared after setText so that the next user edit starts from a clean state.
                    _status = false;
                }
            }

        });
    }

    /**
     * 银行卡号自动转为4位-4位-4位-4位-N位格式
     */
    public static void addBankCardFormatter(final EditText editText) {
        // Runs the same cycle as the phone formatter, only with spaces at indexes 4, 9, 14 and 19.
        editText.addTextChangedListener(new TextWatcher() {
            final EditText editor = editText;

            int _length_before = 0;

            int _length_after = 0;

            boolean _status = false;

            int pointPosition = 0;

            private char[] _text;

            private StringBuffer sb = new StringBuffer();
            int midVarLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // 记录改变前的长度
                _length_before = s.length();
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                midVarLength = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        midVarLength++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 记录改变后的长度
                _length_after = s.length();

                sb.append(s.toString());

                if (_length_after != _length_before) {

                    if (_length_after > 3 && !_status) {
                        _status = true;
                    } else {
                        _status = false;
                    }
                } else {
                    _status = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (_status) {

                    pointPosition = editor.getSelectionEnd();

                    int index = 0;
                    while (index < sb.length()) {
                        if (sb.charAt(index) == ' ') {
                            sb.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    int spaceCount = 0;
                    for (int i = 0; i < sb.length(); i++) {
                        // The indexes count spaces already inserted. 16 digits become 1234 5678
                        // 1234 5678 with three spaces, because the loop never reaches index 19; a
                        // 17th digit adds a fourth space before it.
                        if (i == 4 || i == 9 || i == 14 || i == 19 ) {
                            sb.insert(i, ' ');
                            spaceCount++;
                        }

                    }

                    if (spaceCount > midVarLength) {
                        pointPosition += spaceCount - midVarLength;
                    }

                    _text = new char[sb.length()];
                    sb.getChars(0, sb.length(), _text, 0);

                    String str = sb.toString();

                    // 防止光标溢出
                    if (pointPosition > str.length()) {
                        pointPosition = str.length();
                    } else if (pointPosition < 0) {
                        pointPosition = 0;
                    }
                    editor.setText(str);
                    Editable etable = editor.getText();
                    Selection.setSelection(etable, pointPosition);
                    _status = false;
                }
            }

        });
    }
}
