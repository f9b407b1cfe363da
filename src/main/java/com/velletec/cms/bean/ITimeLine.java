/*
 * Timeline entries expose only a time and an int type, and these constants name the type values.
 */
package com.velletec.cms.bean;

public interface ITimeLine {
    int TYPE_PHONE=1;
    int TYPE_REMIND=2;
    int TYPE_SMS=3;
    int TYPE_QUCHONG=4;
    int TYPE_QUCHONGTIXING = 18;

    long getTime();
    int getType();
}
