// Stand-in for com.kingja.loadsir.callback.Callback: a page state (loading, empty, error...) that LoadSir shows in place of the registered content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View view;

    /** The layout of this state's page. */
    protected abstract int onCreateView();

    /** Called each time the page is shown, with its view. */
    protected void onAttach(Context context, View view) {
    }

    /** Called when the page is tapped; true keeps the tap from reloading. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Used by LoadService: adds this state's page (made on first use) to the frame and returns it. */
    public final View attach(ViewGroup frame, final OnReloadListener onReloadListener) {
        final Context context = frame.getContext();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(onCreateView(), frame, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onReloadEvent(context, v) && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
        }
        frame.addView(view);
        onAttach(context, view);
        return view;
    }
}
