package com.solvimex.emoa.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvimex.emoa.BuildConfig;
import com.solvimex.emoa.R;
import com.solvimex.emoa.widget.dialog.SolvimexToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Shows a local file inside the screen. The X5 TbsReaderView of the tbssdk jar on the class path
 * cannot be used (its constructor throws "Current SDK not support TbsReaderView", and its reader
 * plugin would be downloaded from the net), so the file is shown by this view itself: pictures
 * decoded into an ImageView, text files as text, any other type as its name and size with a button
 * that opens it in another app.
 */
public class SuperFileView2 extends FrameLayout {

    /**
     * Asked for the file when show() is called; it answers with displayFile.
     */
    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 mSuperFileView2);
    }

    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] TEXT_TYPES = {"txt", "log", "xml", "json", "csv", "md", "ini",
            "properties", "htm", "html"};
    /**
     * Longer text files show only their first 512 KB.
     */
    private static final int MAX_TEXT_BYTES = 512 * 1024;

    private OnGetFilePathListener mOnGetFilePathListener;
    private Bitmap mBitmap;

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.ui_base_background));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    /**
     * Asks the listener for the file to show.
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    /**
     * Replaces what is shown with the given file.
     */
    public void displayFile(File file) {
        onStopDisplay();
        if (file == null || !file.isFile()) {
            addView(centeredText("文件不存在"), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        String type = getFileType(file.getName());
        if (contains(IMAGE_TYPES, type) && showImage(file)) {
            return;
        }
        if (contains(TEXT_TYPES, type) && showText(file)) {
            return;
        }
        showFileInfo(file, type);
    }

    /**
     * Releases what is shown (the decoded picture); called when the screen closes.
     */
    public void onStopDisplay() {
        removeAllViews();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    private boolean showImage(File file) {
        // Decoded at no more than the screen size: a large photo is sampled down by powers of 2.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int maxSize = Math.max(dm.widthPixels, dm.heightPixels);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        mBitmap = bitmap;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return true;
    }

    private boolean showText(File file) {
        String text;
        try {
            text = readText(file);
        } catch (IOException e) {
            return false;
        }
        int padding = dp(12);
        TextView textView = new TextView(getContext());
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextIsSelectable(true);
        textView.setText(text);
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return true;
    }

    /**
     * The first MAX_TEXT_BYTES of the file as UTF-8.
     */
    private static String readText(File file) throws IOException {
        byte[] bytes = new byte[(int) Math.min(file.length(), MAX_TEXT_BYTES)];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    private void showFileInfo(final File file, String type) {
        int padding = dp(24);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);

        TextView tvName = new TextView(getContext());
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvName.setText(file.getName());
        panel.addView(tvName);

        TextView tvSize = new TextView(getContext());
        tvSize.setGravity(Gravity.CENTER);
        tvSize.setPadding(0, dp(8), 0, dp(16));
        tvSize.setText(Formatter.formatFileSize(getContext(), file.length()));
        panel.addView(tvSize);

        final String mime = getMimeType(type);
        Button btnOpen = new Button(getContext());
        btnOpen.setText("用其他应用打开");
        btnOpen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithOtherApp(file, mime);
            }
        });
        panel.addView(btnOpen, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void openWithOtherApp(File file, String mime) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(getContext(), BuildConfig.APP_PROVIDER, file);
        } catch (IllegalArgumentException e) {
            // Outside the provider's roots (res/xml/file_paths): only a file Uri is left.
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SolvimexToast.showToast("没有可以打开该文件的应用");
        } catch (RuntimeException e) {
            // A file Uri on Android 7+ is refused (FileUriExposedException).
            SolvimexToast.showToast("该文件无法打开");
        }
    }

    private TextView centeredText(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Extension in lower case without the dot, "" when there is none: "a/Report.PDF" gives "pdf".
     */
    private static String getFileType(String fileName) {
        int index = fileName.lastIndexOf('.');
        return index < 0 ? "" : fileName.substring(index + 1).toLowerCase(Locale.US);
    }

    private static String getMimeType(String type) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        return mime == null ? "*/*" : mime;
    }

    private static boolean contains(String[] types, String type) {
        for (String t : types) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
