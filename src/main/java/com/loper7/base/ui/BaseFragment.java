/*
 * Base for fragments, mirroring BaseActivity. It creates a BackHelper for the host activity,
 * inflates getLayout() without attaching it to the container, runs the subclass hooks once the
 * view exists, and dismisses its loading dialog when the view is torn down.
 */
package com.loper7.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.loper7.base.R;
import com.loper7.base.utils.BackHelper;

/**
 * 描述：Fragment基类，context在onAttach时记下。onCreateView加载getLayout()，onViewCreated中依次调用initData、initView、initListener。
 */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public BackHelper backHelper;
    private Dialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored so subclasses have a Context from attach onward, before any view exists.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        backHelper = new BackHelper(requireActivity());
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run every time the view is created, so they run again if the fragment's view
        // is recreated.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireContext(), R.style.alert_dialog);
            loadingDialog.setContentView(new ProgressBar(requireContext()));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
