/*
 * Two CarColorInfo lists, CarColor and CarIncolor, together with a GuidePrice string.
 */
package com.velletec.cms.bean;

import java.util.List;

public class CarColorResult {
    public  List<CarColorInfo> CarColor,CarIncolor;
    public String GuidePrice;
}
