/*
 * Header view for a RecyclerArrayAdapter list that shows the logged-in user's integral from
 * LoginManager's cached user info, and opens WalletActivity when its background is tapped.
 * onCreateView inflates and binds the views, and onBindView fills them. refresh pulls fresh user
 * info from the server, stores it back in LoginManager and repaints by calling onBindView again.
 */
package com.mideren.bnyh.app.ui.mine.ui.integral_mall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.bnyh.app.LoginManager;
import com.mideren.bnyh.app.R;
import com.mideren.bnyh.app.bean.UserInfoBean;
import com.mideren.bnyh.app.ui.mine.ui.wallet.WalletActivity;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixvirel.subscribers.CommonSubscriber;

/**
 * @describe 积分商城头部
 */

public class IntegralMallHeader implements RecyclerArrayAdapter.ItemView {
    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @BindView(R.id.ll_bg)
    LinearLayout llBg;

    /**
     * Context kept from construction and used on click to start WalletActivity.
     */
    private Context context;

    public IntegralMallHeader(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Inflated without a parent, then bound so tvIntegral and llBg point into this view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_intergal_mall, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onBindView(View headerView) {
        tvIntegral.setText(LoginManager.getInstance().getUserInfoBean().getIntegral());
        llBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WalletActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void refresh() {

        LoginManager.getInstance().syncServerUserInfo(new CommonSubscriber<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                LoginManager.getInstance().setUserInfoBean(userInfoBean);
                // headerView is not read by onBindView, so null is passed; the views must already
                // exist from onCreateView or the call fails.
                onBindView(null);
            }
        });
    }
}
