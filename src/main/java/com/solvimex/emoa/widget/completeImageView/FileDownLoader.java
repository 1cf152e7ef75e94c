/*
 * Fetches an image URL into a local file through Glide and returns it. The call waits until Glide
 * has the full-size data, and it returns null if any exception occurs.
 */
package com.solvimex.emoa.widget.completeImageView;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class FileDownLoader implements ImageDownloader {

    @Override
    public File downLoad(String url, Activity activity) {
        File f = null;
        try {
            // downloadOnly with SIZE_ORIGINAL in both dimensions asks Glide for the unscaled
            // source, and get() waits until that file is ready.
            f = Glide.with(activity)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This stays null when get() threw, so callers must check for null before using the file.
        return f;
    }

}
