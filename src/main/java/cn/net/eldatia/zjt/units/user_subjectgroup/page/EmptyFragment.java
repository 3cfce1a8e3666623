/*
 * Shows the rv_zjt layout as a fragment with no logic of its own.
 */
package cn.net.eldatia.zjt.units.user_subjectgroup.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.eldatia.zjt.R;

public class EmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout's root attributes are not resolved against container; the
        // fragment manager attaches the returned view.
        return inflater.inflate(R.layout.rv_zjt, null);
    }
}
