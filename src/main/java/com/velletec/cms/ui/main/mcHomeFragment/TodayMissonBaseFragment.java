// Base of the today-task pages: each reports how many items it holds and the tab title built from that count.
package com.velletec.cms.ui.main.mcHomeFragment;

import androidx.fragment.app.Fragment;

public abstract class TodayMissonBaseFragment extends Fragment {

    public abstract int getCount();

    public abstract String getTitle();
}
