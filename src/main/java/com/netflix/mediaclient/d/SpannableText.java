package com.netflix.mediaclient.d;

import android.text.Spannable;
import android.widget.TextView;

/** Puts text that carries link spans into a view; the caller makes the links tappable. */
public final class SpannableText {
    private SpannableText() {}

    public static void setSpannable(TextView textView, Spannable text) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
    }
}
