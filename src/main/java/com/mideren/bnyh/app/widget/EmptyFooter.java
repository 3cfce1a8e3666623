/*
 * A footer for EasyRecyclerView's RecyclerArrayAdapter that shows an EmptyView with the icon and
 * text from setAlert, full width and only as tall as its content. setAlert must be called before
 * the adapter creates the view, because onCreateView reads the fields at that point.
 */
package com.mideren.bnyh.app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A list footer that says the list is empty, with a picture and a line of text.
 */
public class EmptyFooter implements RecyclerArrayAdapter.ItemView {
    private int icon;
    private String text;

    public EmptyFooter setAlert(@DrawableRes int icon, String text) {
        this.icon = icon;
        this.text = text;
        return this;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        EmptyView view = new EmptyView(parent.getContext(), icon, text);
        // Replaces EmptyView's own match-parent height so the footer doesn't fill the whole list.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindView(View headerView) {
    }
}
