/*
 * Base fragment that builds its TipsView lazily on the first getTips call.
 */
package com.tencent.qqmail.fragment.base;

import com.tencent.qqmail.utilities.ui.TipsView;

import moai.fragment.app.Fragment;

/**
 * A mail screen shown as a fragment, with its tips.
 */
public class BaseFragment extends Fragment {
    private TipsView tips;

    public TipsView getTips() {
        // After the first call, the same TipsView is returned every time.
        if (tips == null) {
            tips = new TipsView(getActivity());
        }
        return tips;
    }
}
