package cn.net.eldatia.zjt.ui.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment{
}
