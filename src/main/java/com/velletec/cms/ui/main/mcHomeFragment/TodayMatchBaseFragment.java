package com.velletec.cms.ui.main.mcHomeFragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the today-match pages (customer flows to bind to customers).
 */
public abstract class TodayMatchBaseFragment extends Fragment {
}
