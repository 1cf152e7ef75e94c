/*
 * Shows a list of images, either local files or urls, in a full-screen dialog over an activity.
 * setUrls or setFiles fills one of the two lists and clears the other, and create then builds the
 * dialog. For each page, the pager adapter decides whether to load a file directly, reuse a file
 * already downloaded for that position, or start a background download. Downloads run as
 * AsyncTasks kept in mTasks so that closing the dialog can cancel them. Each finished task removes
 * itself from mTasks and records its file in mDownloaded.
 */
package com.solvimex.emoa.widget.completeImageView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvimex.emoa.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen image viewer over the activity: the pictures side by side in a pager, opened at the
 * given index, with "n/total" at the bottom. Pictures given as urls are fetched on a background
 * thread through the ImageDownloader (FileDownLoader: Glide's download to a local file). A tap
 * closes the viewer.
 */
public class CompleteImageView {

    /**
     * Hosts the dialog and supplies the context for every view and Glide load; a finishing
     * activity stops both create and showFile.
     */
    private final Activity mActivity;
    private final ImageDownloader mDownloader;
    private final List<String> mUrls = new ArrayList<>();
    private final List<File> mFiles = new ArrayList<>();
    /**
     * Files already fetched for the urls, by position, so paging back does not download again.
     */
    private final Map<Integer, File> mDownloaded = new HashMap<>();
    /**
     * Downloads still running: download adds each task, onPostExecute removes it, and the dismiss
     * listener cancels whatever is left.
     */
    private final List<AsyncTask<?, ?, ?>> mTasks = new ArrayList<>();
    /**
     * Requested start page, not yet checked; create clamps it into 0..count-1.
     */
    private int mPosition;
    /**
     * Null until create runs, which is why dismiss checks it first.
     */
    private Dialog mDialog;

    public CompleteImageView(Activity activity, ImageDownloader downloader) {
        mActivity = activity;
        mDownloader = downloader;
    }

    /**
     * Shows these image urls, starting at position. Replaces any files set before.
     */
    public void setUrls(List<String> urls, int position) {
        // Both lists are cleared because the adapter tells the two modes apart only by whether
        // mUrls is empty.
        mFiles.clear();
        mUrls.clear();
        mUrls.addAll(urls);
        mPosition = position;
    }

    /**
     * Shows these local image files, starting at position. Replaces any urls set before.
     */
    public void setFiles(List<File> files, int position) {
        // Emptying mUrls is what switches the adapter to reading mFiles.
        mUrls.clear();
        mFiles.clear();
        mFiles.addAll(files);
        mPosition = position;
    }

    /**
     * Builds the viewer and shows it.
     */
    public void create() {
        // Urls take precedence: count comes from mUrls unless it is empty, so 3 urls give 3 pages
        // and otherwise the file count is used.
        final int count = mUrls.isEmpty() ? mFiles.size() : mUrls.size();
        // With nothing to show, or an activity on its way out, no dialog is built at all.
        if (count == 0 || mActivity.isFinishing()) {
            return;
        }
        FrameLayout root = new FrameLayout(mActivity);
        root.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.widget_image_viewer_background));

        ViewPager pager = new ViewPager(mActivity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView tvIndex = new TextView(mActivity);
        tvIndex.setTextColor(Color.WHITE);
        tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 24dp converted to pixels, e.g. 72 at density 3.
        int margin = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = margin;
        root.addView(tvIndex, indexParams);
        // One picture needs no counter.
        tvIndex.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new ImagePagerAdapter(count));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the counter is 1-based, so position 2 of 5 reads 3/5.
                tvIndex.setText((position + 1) + "/" + count);
            }
        });
        // Clamps the requested start into range: position 7 with 5 images starts at 4 (shown as
        // 5/5), and -1 starts at 0.
        int start = Math.max(0, Math.min(mPosition, count - 1));
        pager.setCurrentItem(start);
        // The text is set here so it is right even when onPageSelected does not fire, as when the
        // pager is already at start.
        tvIndex.setText((start + 1) + "/" + count);

        // Full-screen theme without a title bar, so the pager covers the whole display.
        mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(root);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Downloads still running are of no use once the viewer is closed.
                for (AsyncTask<?, ?, ?> task : mTasks) {
                    // A cancelled AsyncTask does not run onPostExecute, so a closed viewer gets no
                    // late spinner removal or failure text; true also asks to interrupt the
                    // download thread.
                    task.cancel(true);
                }
                mTasks.clear();
            }
        });
        mDialog.show();
    }

    /**
     * Guards against a dialog that was never created or is already closed; reached from a page
     * tap.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Loads are skipped once the activity is finishing; fitCenter scales the whole image into the
     * page without cropping.
     */
    private void showFile(ImageView imageView, File file) {
        if (!mActivity.isFinishing()) {
            Glide.with(mActivity).load(file).fitCenter().into(imageView);
        }
    }

    /**
     * Each page is a FrameLayout holding a full-size ImageView, so download can stack a spinner or
     * failure text on top of it.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private final int mCount;

        ImagePagerAdapter(int count) {
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a match is by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout page = new FrameLayout(mActivity);
            final ImageView imageView = new ImageView(mActivity);
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The listener sits on the page rather than the image, so a tap anywhere on the page
            // closes the viewer.
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(page);

            // File mode indexes mFiles directly; url mode reuses a cached file or starts a
            // download.
            if (mUrls.isEmpty()) {
                showFile(imageView, mFiles.get(position));
            } else if (mDownloaded.containsKey(position)) {
                showFile(imageView, mDownloaded.get(position));
            } else {
                download(page, imageView, position);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the page view is removed; its file stays in mDownloaded, so coming back to this
            // page shows the image without downloading again.
            container.removeView((View) object);
        }
    }

    /**
     * Fetches the url of this page off the main thread with a spinner on the page, then shows the
     * file, or a failure text when the download gave none.
     */
    private void download(final FrameLayout page, final ImageView imageView, final int position) {
        final ProgressBar progressBar = new ProgressBar(mActivity);
        page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The url is read here on the main thread, so the background thread never touches mUrls.
        final String url = mUrls.get(position);
        AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                // Runs on a pool thread; onPostExecute treats a null or missing file as a failure.
                return mDownloader.downLoad(url, mActivity);
            }

            @Override
            protected void onPostExecute(File file) {
                // Back on the main thread, the task drops itself so that mTasks holds only running
                // downloads.
                mTasks.remove(this);
                page.removeView(progressBar);
                if (file != null && file.exists()) {
                    // Caching by position lets a page that is rebuilt after paging away show the
                    // file at once.
                    mDownloaded.put(position, file);
                    showFile(imageView, file);
                } else {
                    TextView tvFailed = new TextView(mActivity);
                    tvFailed.setTextColor(Color.WHITE);
                    tvFailed.setText("图片加载失败");
                    page.addView(tvFailed, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            }
        };
        mTasks.add(task);
        // The thread pool lets several pages download at once instead of queueing on the default
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
