/*
 * Builds a fragment whose entire view is one centred TextView showing a title. getInstance stores
 * the title in the argument bundle and onCreateView reads it back. This means the title survives
 * when the fragment is recreated from its arguments.
 */
package com.telvalix.shrmt.android.ui.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Placeholder page of the corporate service pager: shows only its tab title.
 */
public class SimpleCardFragment extends Fragment {

    private static final String KEY_TITLE = "title";

    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // An instance made with the no-argument constructor instead of getInstance has no
        // arguments; it shows empty text rather than throwing a NullPointerException.
        textView.setText(getArguments() == null ? "" : getArguments().getString(KEY_TITLE));
        return textView;
    }
}
