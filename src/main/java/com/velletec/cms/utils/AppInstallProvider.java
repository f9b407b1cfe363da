package com.velletec.cms.utils;

import androidx.core.content.FileProvider;

/*安装应用的FileProvider*/
public class AppInstallProvider extends FileProvider
{

}
