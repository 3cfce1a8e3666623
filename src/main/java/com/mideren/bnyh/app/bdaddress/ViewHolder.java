/*
 * Caches an inflated list row and its child views so an adapter can reuse rows. get either
 * inflates a new row, whose holder is stored as the row's tag, or recovers that holder from a
 * recycled row and updates its position. getView then looks each child id up once and serves later
 * calls from a SparseArray.
 */
package com.mideren.bnyh.app.bdaddress;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    /**
     * Inflates against parent without attaching, and tags the row with this holder so get can
     * recover it when the row is recycled.
     */
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        //setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been created by this class, since its tag is cast to
        // ViewHolder; any other tag throws ClassCastException.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mPosition = position;
        return viewHolder;

    }

    /**
     * The first call for an id runs findViewById and caches the result; the cast to T is
     * unchecked, so asking for the wrong view type fails only where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
