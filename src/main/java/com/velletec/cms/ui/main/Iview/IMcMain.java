/*
 * Empty interface for a main-screen view; it declares no methods.
 */
package com.velletec.cms.ui.main.Iview;

public interface IMcMain {
}
