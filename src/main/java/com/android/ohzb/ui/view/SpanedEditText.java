/*
 * Watches edits to report a freshly typed '@' to a listener, and strips every MentionSpan once the
 * leading '@' is deleted. Each change is compared against a span-carrying copy of the previous
 * text and against the start of the previous change.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SpanedEditText extends EditText {

  private int lastChangeStart;

  private Editable lastText;

  public SpanedEditText(Context context) {
    super(context);
    init(context);
  }

  public SpanedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    addTextChangedListener(textWatcher);
  }

  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Fires only when the change starts at or after the previous one and ends the text. For
      // example, typing '@' after "hi" gives start 2 and length 3, so charAt(2) is checked.
      if (lastChangeStart <= start) {
        if (s.length() == start + 1) {
          if (s.charAt(start) == '@' && atListener != null) {
            atListener.onAtTriggered(SpanedEditText.this);
          }
        }
      }

      // 开头的@被删除时，移除所有提及样式
      if (lastText != null && lastText.length() > getText().length()) {
        if (lastText.toString().startsWith("@") && !getText().toString().startsWith("@")) {
          MentionSpan[] spans = getText().getSpans(0, getText().length(), MentionSpan.class);
          if (spans != null && spans.length > 0) {
            for (int i = 0; i < spans.length; i++) {
              getText().removeSpan(spans[i]);
            }
          }
        }
      }

      // A copy rather than the live Editable is kept, so the next call compares against the text
      // as it was before that edit.
      SpannableStringBuilder ssb = new SpannableStringBuilder(getText(), 0, getText().length());
      lastText = ssb;
      lastChangeStart = start;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  private OnAtTriggeredListener atListener;

  public interface OnAtTriggeredListener {

    void onAtTriggered(EditText editText);
  }

  public void setOnAtTriggeredListener(OnAtTriggeredListener listener) {
    this.atListener = listener;
  }
}
