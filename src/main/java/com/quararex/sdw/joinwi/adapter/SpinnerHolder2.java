/*
 * Holds the checked text view of one EncryptionAdapter dropdown row.
 */
package com.quararex.sdw.joinwi.adapter;

import android.widget.CheckedTextView;

final class SpinnerHolder2 {
        CheckedTextView textView;
    }
