/*
 * Adds no behaviour to Fragment; it gives the shop fragments one shared type.
 */
package app.common.ui.base.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the shop's fragments (the list, scroll and web fragment bases and the pages the
 * home screen and TKShopHomeActivity hold).
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }
}
