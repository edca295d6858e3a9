/*
 * Lets a subclass screen pick images stored on the device. onCreate fills mImages once by walking
 * the DCIM and Pictures folders, sorts the paths newest first and binds them to a grid whose cells
 * read mSelected to draw their check marks. Taps go through toggle, which edits mSelected within
 * mMaxCount and then refreshes both the grid and the done label. The done button passes a copy of
 * mSelected, in pick order, to onChooseCompleted.
 */
package com.melravex.communal.library.module.PhotoChoose;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melravex.communal.library.R;
import com.melravex.communal.library.module.BaseTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Shows the images of the phone's camera and pictures folders, newest first, and lets the user
 * pick up to "SURPLUS_COUNT" of them (1 when not given); the done button hands the chosen paths to
 * onChooseCompleted.
 */
public abstract class BasePhoneChooseActivity extends BaseTitleActivity {
    /**
     * Absolute image paths. Grid positions index straight into this list, so it is filled only
     * before the adapter is set.
     */
    private final ArrayList<String> mImages = new ArrayList<>();
    /**
     * Chosen paths in the order they were picked. Both the adapter and updateDone read it.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private TextView mTvDone;
    private BaseAdapter mAdapter;

    /**
     * Runs on every done click while something is picked, so it may be called more than once with
     * the same choice.
     */
    public abstract void onChooseCompleted(ArrayList<String> selectImgs);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clamped to at least 1, so a missing extra, 0 or -3 all give single-pick mode. In that
        // mode toggle replaces the pick instead of refusing it.
        mMaxCount = Math.max(1, getIntent().getIntExtra("SURPLUS_COUNT", 1));
        View content = LayoutInflater.from(this).inflate(R.layout.library_activity_photo_choose, null);
        final GridView gridView = (GridView) content.findViewById(R.id.library_photo_grid);
        mTvDone = (TextView) content.findViewById(R.id.library_photo_done);
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    // A copy, so later taps cannot change the list the subclass keeps.
                    onChooseCompleted(new ArrayList<>(mSelected));
                }
            }
        });

        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // b is compared to a, which gives descending times: a file changed at 100 ms sorts after
        // one changed at 200 ms. A file whose time cannot be read reports 0 and lands last.
        Collections.sort(mImages, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
        // The empty view is shown only when neither folder gave an image.
        content.findViewById(R.id.library_photo_empty).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public String getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(BasePhoneChooseActivity.this).inflate(R.layout.library_item_photo_choose, parent, false);
                }
                // Using the column width for both sides makes square cells. Before layout the
                // width can be 0, so the view then keeps its inflated size.
                int size = gridView.getColumnWidth();
                if (size > 0) {
                    convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                String path = getItem(position);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.library_photo_image);
                Glide.with(BasePhoneChooseActivity.this).load(new File(path)).centerCrop().into(imageView);
                // Each bind rechecks membership, so notifyDataSetChanged is enough to move the
                // check marks.
                convertView.findViewById(R.id.library_photo_check).setVisibility(mSelected.contains(path) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mImages.get(position));
            }
        });
        // Sets the label for zero picks and disables the button before the first tap.
        updateDone();
        setContentWithTitle(content);
    }

    /**
     * Adds the image files under dir (and its folders, hidden ones left out) to the list.
     */
    private void findImages(File dir) {
        // listFiles gives null for a missing or unreadable folder, so either case adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lowercased with a fixed locale so PHOTO.JPG matches .jpg whatever the device
            // language is.
            String name = file.getName().toLowerCase(Locale.US);
            // Dotted names are skipped before the folder test, so hidden folders are not entered
            // either.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // The order of discovery does not matter because onCreate sorts the list
                // afterwards.
                findImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                mImages.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Picks or unpicks an image. When only one may be picked, a new pick replaces the old one.
     */
    private void toggle(String path) {
        // Unpicking is checked first, so a picked image can always be removed, even at the limit.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mMaxCount == 1) {
            // With a limit of 1 the old pick is dropped: picking B after A leaves just B.
            mSelected.clear();
            mSelected.add(path);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(path);
        } else {
            // At the limit a toast names it, and the method returns before any refresh, leaving
            // the choice unchanged.
            Toast.makeText(this, getString(R.string.library_photo_max, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // Redraws the grid so every cell's check mark follows mSelected.
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // The label string takes the pick count, then the limit, for example 2 and 9.
        mTvDone.setText(getString(R.string.library_photo_done, mSelected.size(), mMaxCount));
        mTvDone.setEnabled(!mSelected.isEmpty());
    }
}
