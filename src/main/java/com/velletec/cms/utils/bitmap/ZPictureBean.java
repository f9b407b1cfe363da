package com.velletec.cms.utils.bitmap;

/**
 * A picked picture: its original path and, once compressed, the compressed file's path.
 */
public class ZPictureBean {
    public String path;
    public String compressPath;
}
