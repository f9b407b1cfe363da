package com.velletec.cms.view;

import com.velletec.cms.database.SMSGroup;

import java.util.List;

/**
 * View side of SMSLibFgPresenter: shows the SMS template groups and the loading dialog.
 */
public interface SMSLibraryView {

    void setList(List<SMSGroup> list);

    void showDialog();

    void dismissDialog();
}
