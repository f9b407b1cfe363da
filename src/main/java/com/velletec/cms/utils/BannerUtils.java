/*
 * Passes the given adapter straight to the banner, with no extra setup.
 */
package com.velletec.cms.utils;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

public class BannerUtils
{
    public static void setAdapter(Banner banner, BannerAdapter adapter)
    {
        banner.setAdapter(adapter);

    }
}
