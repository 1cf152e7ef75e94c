/**
 * Stand-in for ImagePicker's ImageGridActivity (com.lzy.imagepicker, not served by any registry):
 * a grid of the pictures found under the external storage's Pictures and DCIM folders (and a
 * camera tile when ImagePicker shows the camera and a camera app exists). In multi mode the user
 * ticks up to the select limit and confirms; in single mode a tap picks, and with crop on the
 * picture goes through CropImageView and the cut-out, at the output size, is saved under the
 * app's cache. Answers RESULT_CODE_ITEMS with the ImageItems under EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_TAKE_PHOTO = 3;
    private static final int COLUMNS = 3;
    private static final int BAR_COLOR = 0xFF393A3F;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private ImagePicker mPicker;
    private boolean mCameraTile;
    private File mPhotoFile;
    private int mCellSize;

    private GridAdapter mAdapter;
    private TextView mTvEmpty;
    private Button mBtnOk;
    private View mGridPage;
    private View mCropPage;
    private CropImageView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker = ImagePicker.getInstance();
        mCameraTile = mPicker.isShowCamera() && fileProviderAuthority() != null
                && new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null;
        mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        FrameLayout root = new FrameLayout(this);
        mGridPage = buildGridPage();
        mCropPage = buildCropPage();
        mCropPage.setVisibility(View.GONE);
        root.addView(mGridPage);
        root.addView(mCropPage);
        setContentView(root);
        updateOkButton();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            scanImages();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private boolean isCropping() {
        return !mPicker.isMultiMode() && mPicker.isCrop();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout buildBar(String back, String title, Button action) {
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(BAR_COLOR);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), 0, dp(12), 0);
        TextView tvBack = new TextView(this);
        tvBack.setText(back);
        tvBack.setTextColor(Color.WHITE);
        tvBack.setPadding(0, dp(12), dp(12), dp(12));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(tvBack);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(action);
        return bar;
    }

    private View buildGridPage() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.BLACK);

        mBtnOk = new Button(this);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    finishWith(mSelected);
                }
            }
        });
        mBtnOk.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
        page.addView(buildBar("返回", "图片", mBtnOk),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        FrameLayout content = new FrameLayout(this);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(COLUMNS);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mAdapter = new GridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        mTvEmpty = new TextView(this);
        mTvEmpty.setTextColor(Color.LTGRAY);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setText("正在查找图片…");
        gridView.setEmptyView(mTvEmpty);
        content.addView(gridView);
        content.addView(mTvEmpty);
        page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    private View buildCropPage() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.BLACK);
        Button btnCrop = new Button(this);
        btnCrop.setText("完成");
        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
        page.addView(buildBar("取消", "裁剪", btnCrop),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        mCropView = new CropImageView(this);
        page.addView(mCropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }

    private void updateOkButton() {
        mBtnOk.setText(String.format(Locale.getDefault(), "完成(%d/%d)", mSelected.size(), mPicker.getSelectLimit()));
        mBtnOk.setEnabled(!mSelected.isEmpty());
    }

    private void onCellClick(int position) {
        if (mCameraTile && position == 0) {
            takePhoto();
            return;
        }
        ImageItem item = mImages.get(mCameraTile ? position - 1 : position);
        if (!mPicker.isMultiMode()) {
            pick(item);
        } else if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(item);
        }
        updateOkButton();
        mAdapter.notifyDataSetChanged();
    }

    private void pick(ImageItem item) {
        if (!isCropping()) {
            List<ImageItem> items = new ArrayList<>();
            items.add(item);
            finishWith(items);
            return;
        }
        // Cropping happens on a second page of this same activity in this stub, whereas
        // ImagePicker opens a separate crop activity for it.
        int outSide = Math.max(mPicker.getOutPutX(), mPicker.getOutPutY());
        Bitmap bitmap = decode(item.path, outSide);
        if (bitmap == null) {
            Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
            return;
        }
        mCropView.setFocus(mPicker.getStyle(), mPicker.getFocusWidth(), mPicker.getFocusHeight());
        mCropView.setImageBitmap(bitmap);
        mGridPage.setVisibility(View.GONE);
        mCropPage.setVisibility(View.VISIBLE);
    }

    private void saveCrop() {
        boolean transparent = mPicker.getStyle() == CropImageView.Style.CIRCLE && !mPicker.isSaveRectangle();
        Bitmap cropped = mCropView.getCropBitmap(mPicker.getOutPutX(), mPicker.getOutPutY(), mPicker.isSaveRectangle());
        File dir = new File(getCacheDir(), "crop");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + (transparent ? ".png" : ".jpg"));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            cropped.compress(transparent ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        List<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(file.getAbsolutePath()));
        finishWith(items);
    }

    private void finishWith(List<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(items));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mCropPage.getVisibility() == View.VISIBLE) {
            mCropPage.setVisibility(View.GONE);
            mGridPage.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lists the picture files under Pictures and DCIM off the main thread, newest first.
     */
    private void scanImages() {
        // This stub walks only the public Pictures and DCIM folders, skips dot-named entries and
        // matches pictures by file extension, whereas ImagePicker queries MediaStore for the
        // device's images and lets the user switch between their folders.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mImages.clear();
                        for (File file : files) {
                            mImages.add(new ImageItem(file.getAbsolutePath()));
                        }
                        mTvEmpty.setText("没有找到图片");
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, "ImageGridScan").start();
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (name.startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) {
                out.add(child);
            }
        }
    }

    /**
     * Decodes the file with its shorter side at least minSide pixels where the picture allows,
     * turned upright as its EXIF orientation says. Null if it is no picture.
     */
    private static Bitmap decode(String path, int minSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int shorter = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        while (shorter / (sample * 2) >= minSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decodeStream(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException ignored) {
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The authority of the app's FileProvider (declared in its manifest), which hands the camera
     * app a file to write to; null without one.
     */
    private String fileProviderAuthority() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (FileProvider.class.getName().equals(provider.name)) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, fileProviderAuthority(), mPhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK
                && mPhotoFile != null && mPhotoFile.length() > 0) {
            ImageItem item = new ImageItem(mPhotoFile.getAbsolutePath());
            if (mPicker.isMultiMode()) {
                mImages.add(0, item);
                if (mSelected.size() < mPicker.getSelectLimit()) {
                    mSelected.add(item);
                }
                updateOkButton();
                mAdapter.notifyDataSetChanged();
            } else {
                pick(item);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_STORAGE) {
            if (granted) {
                scanImages();
            } else {
                mTvEmpty.setText("没有读取图片的权限");
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (granted) {
                takePhoto();
            } else {
                Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size() + (mCameraTile ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return mCameraTile ? (position == 0 ? null : mImages.get(position - 1)) : mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mCameraTile && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                TextView camera = convertView != null ? (TextView) convertView : new TextView(ImageGridActivity.this);
                camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(BAR_COLOR);
                camera.setText("拍照");
                return camera;
            }
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                cell.setPadding(1, 1, 1, 1);
                ImageView thumb = new ImageView(ImageGridActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(ImageGridActivity.this);
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END);
                lp.setMargins(0, dp(4), dp(4), 0);
                cell.addView(check, lp);
            }
            ImageItem item = (ImageItem) getItem(position);
            ImageView thumb = (ImageView) cell.getChildAt(0);
            TextView check = (TextView) cell.getChildAt(1);
            // No setTag on the thumbnail: image loaders such as Glide keep their own tag there.
            if (mPicker.getImageLoader() != null) {
                mPicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, mCellSize, mCellSize);
            } else {
                // Without an ImageLoader, this stub decodes the thumbnail itself on the main
                // thread, whereas ImagePicker draws every thumbnail through its ImageLoader with
                // no such fallback.
                thumb.setImageBitmap(decode(item.path, mCellSize));
            }
            boolean selected = mSelected.contains(item);
            check.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
            check.setText(selected ? "✓" : "");
            check.setBackgroundColor(selected ? 0xFF1AAD19 : 0x66000000);
            if (selected) {
                thumb.setColorFilter(0x66000000);
            } else {
                thumb.clearColorFilter();
            }
            return cell;
        }
    }
}
