package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Small working replacement of the SearchableSpinner library (not served by any registry here):
 * a spinner that holds its adapter's items and the chosen one.
 */
public class SearchableSpinner extends Spinner {

    /**
     * Tapping shows the plain spinner list here; the library opens a search dialog instead.
     */
    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
