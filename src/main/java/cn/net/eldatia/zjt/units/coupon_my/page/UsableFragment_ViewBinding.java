/*
 * Uses ButterKnife to bind UsableFragment's views. The constructor looks up each required view in
 * the source view and assigns it to the fragment's field. It also routes clicks on the redeem text
 * to onViewClicked. unbind reverses all of this, and the cleared target marks the binding as
 * spent.
 */
package cn.net.eldatia.zjt.units.coupon_my.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.zjt.R;

    public class UsableFragment_ViewBinding<T extends UsableFragment> implements Unbinder {
        /**
         * Held until unbind; null afterwards signals that the bindings were cleared.
         */
        protected T target;

        /**
         * Kept so unbind can detach the click listener from the same view it was set on.
         */
        private View view2131690317;

        @UiThread
        public UsableFragment_ViewBinding(final T target, View source) {
            this.target = target;

            View view;
            // Each required lookup throws if the id is missing or the view has another type,
            // naming the field in the message.
            target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
            target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
            view = Utils.findRequiredView(source, R.id.tv_convert_conpon, "field 'tvConvertConpon' and method 'onViewClicked'");
            target.tvConvertConpon = Utils.castView(view, R.id.tv_convert_conpon, "field 'tvConvertConpon'", TextView.class);
            view2131690317 = view;
            // The debouncing listener ignores rapid repeat clicks, so a double tap triggers
            // onViewClicked only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
            target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
            target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            T target = this.target;
            // A second unbind fails; UsableFragment rebinds on each onCreateView, keeping bind and
            // unbind paired.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rv = null;
            target.flNoItem = null;
            target.tvConvertConpon = null;
            target.tvName = null;
            target.ivLeft = null;
            target.ivRight = null;

            view2131690317.setOnClickListener(null);
            view2131690317 = null;

            this.target = null;
        }
    }
