/*
 * Row display data; hintColor holds a color resource id, defaulting to gray_c.
 */
package com.velletec.cms.bean;

import com.velletec.cms.R;

public class TryCarItemInfo {
    public String title;
    public String desc;
    public String hint;
    public boolean rightArrowEnable;
    public int hintColor = R.color.gray_c;
    public int rightIcon;
}
