/*
 * Download progress callbacks: the total length first, then the bytes read so far.
 */
package com.velletec.cms.service;

public	interface 	DownloadListener{

    //这两个方法放  download进行同样的回调就好了
    public	void SetFileLength(int length);
    public	void OnProgressChanged(int values);//值能转变
}
