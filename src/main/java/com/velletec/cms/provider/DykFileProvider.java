/*
 * Empty subclass of the AndroidX FileProvider that keeps its content-URI file sharing unchanged.
 */
package com.velletec.cms.provider;

import androidx.core.content.FileProvider;

public class DykFileProvider extends FileProvider {
}
