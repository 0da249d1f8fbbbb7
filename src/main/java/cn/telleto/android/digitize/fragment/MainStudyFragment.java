/*
 * Study home screen that only inflates its layout and unregisters itself from the event manager
 * when its view is destroyed.
 */
package cn.telleto.android.digitize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.oxford_concisedict_17201.R;

import org.greenrobot.eventbus.EventBus;
import welderex.hub.AppLogger;

/*learn main fragment*/
public class MainStudyFragment extends BaseFragment {
    private DrawerFragment drawerFragment;

    public static MainStudyFragment newInstance() {
        MainStudyFragment fragment = new MainStudyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.debug(logTag, "DrawerFragment onDestoryView");
        // Unregistering here means no events reach this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_study_home, null);
        return view;
    }
}
