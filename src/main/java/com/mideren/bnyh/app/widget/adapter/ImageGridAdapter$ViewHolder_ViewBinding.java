/*
 * Binds an ImageGridAdapter.ViewHolder's image, remove button, add button and parent layout to the
 * views found under a source view, and sets all four back to null on unbind. Each lookup fails
 * with an error naming the field if the id is missing or the view has the wrong type.
 */
package com.mideren.bnyh.app.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mideren.bnyh.app.R;

public class ImageGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImageGridAdapter.ViewHolder target;

    @UiThread
    public ImageGridAdapter$ViewHolder_ViewBinding(ImageGridAdapter.ViewHolder target,
                                                   View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.itemImage_image, "field 'image'", ImageView.class);
        target.imageRemove = Utils.findRequiredViewAsType(source, R.id.itemImage_remove, "field 'imageRemove'", ImageView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.itemImage_image_add, "field 'add'", ImageView.class);
        target.relativeParent = Utils.findRequiredViewAsType(source, R.id.itemImage_parent, "field 'relativeParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageGridAdapter.ViewHolder target = this.target;
        // A second unbind throws because the first call cleared the target. The local copy lets
        // the fields still be nulled after the target is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.imageRemove = null;
        target.add = null;
        target.relativeParent = null;
    }
}
