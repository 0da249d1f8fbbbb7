package com.welderex.framework.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Framework base of the floating-search fragments: a log name and the placing of child fragments
 * into the containers of this fragment's view.
 */
public class AppBaseFragment extends Fragment {

    public String logTag() {
        return getClass().getSimpleName();
    }

    /**
     * Shows the fragment in the container, hiding the one shown there before; a fragment added
     * earlier is shown again with its state.
     */
    public void switchFragment(int containerId, AppBaseFragment fragment, boolean addToBackStack) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment shown : manager.getFragments()) {
            if (shown != fragment && shown.getId() == containerId && !shown.isHidden()) {
                transaction.hide(shown);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts the fragment into the container in place of whatever it held; nothing happens while
     * the fragment is already added.
     */
    public void loadFragment(int containerId, AppBaseFragment fragment) {
        if (fragment == null || fragment.isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
