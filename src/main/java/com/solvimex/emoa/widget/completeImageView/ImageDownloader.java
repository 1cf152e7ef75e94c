/*
 * Contract for turning a URL into a local File, given an Activity.
 */
package com.solvimex.emoa.widget.completeImageView;

import android.app.Activity;

import java.io.File;

/**
 * 图片下载器接口
 */
public interface ImageDownloader {

    public File downLoad(String url, Activity activity);

}
