// Base of the today-match pages (customer flows to bind to customers).
package com.velletec.cms.ui.main.mcHomeFragment;

import androidx.fragment.app.Fragment;

public abstract class TodayMatchBaseFragment extends Fragment {
}
