package com.solvetia.ai.iplay.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page of the home screen pager. The home screen calls {@link #refresh()} whenever its tab gets
 * focus or is clicked, which may happen before the page's view exists.
 */
public abstract class PageFragment extends Fragment {

    /** Reloads what the page shows; does nothing while the page has no view yet. */
    public abstract void refresh();
}
