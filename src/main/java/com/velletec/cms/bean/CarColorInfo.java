/*
 * An Id and Name pair, made Serializable so it can be put into a Bundle or Intent.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class CarColorInfo implements Serializable {
  public   String Id,Name;
}
