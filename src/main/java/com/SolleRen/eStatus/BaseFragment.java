package com.SolleRen.eStatus;

import android.support.v4.app.Fragment;

/**
 * A tab whose list MainActivity refreshes each time its page is selected.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void updateList();
}
