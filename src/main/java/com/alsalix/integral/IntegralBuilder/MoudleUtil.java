/*
 * Fetches the host-registered IintegralModule from LibraryManager's module registry, doing the
 * lookup while holding the IntegralManagerModel class lock.
 */
package com.alsalix.integral.IntegralBuilder;

import com.cherongyi.baselibrary.LibraryManager;
import com.alsalix.integral.modle.impl.IntegralManagerModel;

public class MoudleUtil {
    public static final IintegralModule getIntegralModule() {
        synchronized (IntegralManagerModel.class) {
            IintegralModule module = LibraryManager.getModule(IintegralModule.class);
            return module;
        }
    }
}
