// Stand-in for codbking PickTime (com.codbking.widget): receives the date confirmed in a DatePickDialog.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
