/**
 * Stand-in for LFilePicker's LFilePickerActivity (com.leon.lfilepickerlibrary, not served by any
 * registry): lists the folders and files of the external storage, folders first; tapping a
 * folder opens it and Back goes up. In single mode tapping a file returns it; in multi mode
 * files are ticked and the button returns them. Answers RESULT_OK with the absolute paths
 * (ArrayList&lt;String&gt;) under Constant.RESULT_INFO.
 */
package com.leon.lfilepickerlibrary.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LFilePickerActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 1;
    private static final int BAR_COLOR = 0xFF393A3F;

    private File mRoot;
    private File mCurrent;
    private final List<File> mEntries = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private boolean mMutilyMode;
    private int mFolderColor;

    private FileAdapter mAdapter;
    private TextView mTvPath;
    private TextView mTvEmpty;
    private Button mBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMutilyMode = intent.getBooleanExtra(Constant.EXTRA_MUTILY_MODE, true);
        switch (intent.getIntExtra(Constant.EXTRA_ICON_STYLE, Constant.ICON_STYLE_YELLOW)) {
            case Constant.ICON_STYLE_BLUE:
                mFolderColor = 0xFF1E88E5;
                break;
            case Constant.ICON_STYLE_GREEN:
                mFolderColor = 0xFF43A047;
                break;
            default:
                mFolderColor = 0xFFFFB300;
                break;
        }
        String title = intent.getStringExtra(Constant.EXTRA_TITLE);
        setContentView(buildPage(title == null ? "选择文件" : title));

        mRoot = Environment.getExternalStorageDirectory();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            open(mRoot);
        } else {
            mTvEmpty.setText("需要读取存储的权限");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private View buildPage(String title) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(BAR_COLOR);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), 0, dp(12), 0);
        TextView tvBack = new TextView(this);
        tvBack.setText("返回");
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
        page.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mTvPath = new TextView(this);
        mTvPath.setPadding(dp(12), dp(6), dp(12), dp(6));
        mTvPath.setTextColor(0xFF757575);
        mTvPath.setSingleLine(true);
        mTvPath.setEllipsize(TextUtils.TruncateAt.START);
        page.addView(mTvPath);

        FrameLayout content = new FrameLayout(this);
        ListView listView = new ListView(this);
        mAdapter = new FileAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClick(mEntries.get(position));
            }
        });
        mTvEmpty = new TextView(this);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setTextColor(0xFF9E9E9E);
        listView.setEmptyView(mTvEmpty);
        content.addView(listView);
        content.addView(mTvEmpty);
        page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mBtnOk = new Button(this);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    finishWith(mSelected);
                }
            }
        });
        mBtnOk.setVisibility(mMutilyMode ? View.VISIBLE : View.GONE);
        page.addView(mBtnOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateOkButton();
        return page;
    }

    private void updateOkButton() {
        mBtnOk.setText("选中(" + mSelected.size() + ")");
        mBtnOk.setEnabled(!mSelected.isEmpty());
    }

    /**
     * Shows the folder's visible entries: folders first, then files, each by name.
     */
    private void open(File dir) {
        mCurrent = dir;
        mTvPath.setText(dir.getAbsolutePath());
        mEntries.clear();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.getName().startsWith(".")) {
                    mEntries.add(child);
                }
            }
        }
        Collections.sort(mEntries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        mTvEmpty.setText("空文件夹");
        mAdapter.notifyDataSetChanged();
    }

    private void onEntryClick(File entry) {
        if (entry.isDirectory()) {
            open(entry);
        } else if (!mMutilyMode) {
            finishWith(new ArrayList<>(Arrays.asList(entry.getAbsolutePath())));
        } else {
            String path = entry.getAbsolutePath();
            if (!mSelected.remove(path)) {
                mSelected.add(path);
            }
            updateOkButton();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(Constant.RESULT_INFO, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mCurrent != null && !mCurrent.equals(mRoot) && mCurrent.getParentFile() != null) {
            open(mCurrent.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                open(mRoot);
            } else {
                mTvEmpty.setText("没有读取存储的权限");
            }
        }
    }

    private class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEntries.size();
        }

        @Override
        public Object getItem(int position) {
            return mEntries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(LFilePickerActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(8), dp(12), dp(8));
                TextView mark = new TextView(LFilePickerActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(10);
                row.addView(mark, new LinearLayout.LayoutParams(dp(40), dp(40)));
                LinearLayout texts = new LinearLayout(LFilePickerActivity.this);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(dp(12), 0, dp(12), 0);
                TextView name = new TextView(LFilePickerActivity.this);
                name.setTextColor(0xFF212121);
                name.setSingleLine(true);
                TextView detail = new TextView(LFilePickerActivity.this);
                detail.setTextColor(0xFF9E9E9E);
                detail.setTextSize(12);
                texts.addView(name);
                texts.addView(detail);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                CheckBox check = new CheckBox(LFilePickerActivity.this);
                // The row handles the tap; the box only shows the state.
                check.setClickable(false);
                check.setFocusable(false);
                row.addView(check);
            }
            File entry = mEntries.get(position);
            TextView mark = (TextView) row.getChildAt(0);
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            CheckBox check = (CheckBox) row.getChildAt(2);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(4));
            ((TextView) texts.getChildAt(0)).setText(entry.getName());
            if (entry.isDirectory()) {
                String[] names = entry.list();
                shape.setColor(mFolderColor);
                mark.setText("DIR");
                ((TextView) texts.getChildAt(1)).setText((names == null ? 0 : names.length) + " 项");
                check.setVisibility(View.GONE);
            } else {
                String name = entry.getName();
                int dot = name.lastIndexOf('.');
                String ext = dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "FILE";
                shape.setColor(0xFF9E9E9E);
                mark.setText(ext.length() > 4 ? ext.substring(0, 4).toUpperCase(Locale.US) : ext.toUpperCase(Locale.US));
                ((TextView) texts.getChildAt(1)).setText(Formatter.formatFileSize(LFilePickerActivity.this, entry.length()));
                check.setVisibility(mMutilyMode ? View.VISIBLE : View.GONE);
                check.setChecked(mSelected.contains(entry.getAbsolutePath()));
            }
            ViewCompat.setBackground(mark, shape);
            return row;
        }
    }
}
