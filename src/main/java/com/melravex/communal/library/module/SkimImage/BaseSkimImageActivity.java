/*
 * Shows one swipeable page per image from the list passed in the intent and keeps a current/total
 * label in step. The pager adapter builds a fresh ImageView for each page, loads it with Glide and
 * forwards a long press to the subclass's onLongClick. scanDirAsync lets a subclass register a
 * saved file with the media scanner.
 */
package com.melravex.communal.library.module.SkimImage;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melravex.communal.library.R;
import com.melravex.communal.library.module.BaseTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Pages through the images (paths or URLs) given under "IAMGE_PATH", from "POSITION"; a long press
 * on an image calls onLongClick.
 */
public abstract class BaseSkimImageActivity extends BaseTitleActivity {
    /**
     * Left protected so subclasses can read or move the current page.
     */
    protected ViewPager viewPager;
    private ArrayList<String> mImages;

    public abstract void onLongClick();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(this).inflate(R.layout.library_activity_skim_image, null);
        viewPager = (ViewPager) content.findViewById(R.id.library_skim_pager);
        final TextView indicator = (TextView) content.findViewById(R.id.library_skim_indicator);
        // The extra key is read exactly as spelled, so a sender must use the same spelling.
        mImages = getIntent().getStringArrayListExtra("IAMGE_PATH");
        if (mImages == null) {
            // With no list the pager has no pages and the label stays empty.
            mImages = new ArrayList<>();
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, which destroyItem removes again.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BaseSkimImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        BaseSkimImageActivity.this.onLongClick();
                        // Returning true consumes the press, so no normal click follows it.
                        return true;
                    }
                });
                // Glide takes the string as either a file path or a URL.
                Glide.with(BaseSkimImageActivity.this).load(mImages.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the label is 1-based: page 2 of 5 shows 3/5.
                indicator.setText(String.format(Locale.US, "%d/%d", position + 1, mImages.size()));
            }
        });
        int position = getIntent().getIntExtra("POSITION", 0);
        // An out-of-range start position is ignored, and the pager stays on page 0.
        if (position >= 0 && position < mImages.size()) {
            viewPager.setCurrentItem(position, false);
        }
        // Set here because no page-change callback fires when the pager stays on page 0.
        indicator.setText(mImages.isEmpty() ? "" : String.format(Locale.US, "%d/%d", viewPager.getCurrentItem() + 1, mImages.size()));
        setContentWithTitle(content);
    }

    /**
     * 刷新相册: has the media scanner add the saved file to the gallery.
     */
    public void scanDirAsync(File file) {
        // No MIME types and no callback are given, so the scan runs in the background and its
        // result is not reported.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
