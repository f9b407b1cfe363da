/*
 * Login screen callbacks: button clickability, a progress dialog, and going home.
 */
package com.velletec.cms.model.impl;

public interface ILoginView{

    void loginClickable(boolean click);

    void showDialog(String msg);

    void hideDialog();

    void toHome();

}
