/*
 * Splash screen that shows, one after another, each file listed in the splash assets folder on a
 * full-screen ImageView, then calls the subclass's onSplashStop. showNext drives the sequence by
 * posting itself with Handler.postDelayed, so mIndex is the only state carried from one step to
 * the next. Subclasses supply the background colour and decide what happens when the sequence
 * ends.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.MLog;

import java.io.InputStream;

/**
 * 闪屏：在getBackgroundColor()的背景上依次显示assets/wx_splash_pics中的图片，结束后调用onSplashStop()
 */
public abstract class WX_SplashBaseActivity extends Activity {
    private static final String TAG = "WX";
    private static final long SHOW_TIME = 1500;  //每张图片显示的时间
    private final Handler mHandler = new Handler();
    private ImageView mImageView;
    /**
     * Starts as an empty array so that, when listing the folder fails, showNext sees zero pictures
     * and calls onSplashStop at once.
     */
    private String[] mPics = new String[0];
    private int mIndex = 0;

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageView = new ImageView(this);
        mImageView.setBackgroundColor(getBackgroundColor());
        setContentView(mImageView);
        try {
            mPics = getAssets().list(Constants.SPLASH_PIC_ASSETS);
        } catch (Exception e) {
            MLog.e(TAG, "WX_SplashBaseActivity-->" + e);
        }
        showNext();
    }

    private void showNext() {
        // With three pictures, onSplashStop runs on the fourth call, about 4500 ms after onCreate.
        if (mIndex >= mPics.length) {
            onSplashStop();
            return;
        }
        try {
            // mIndex is advanced before decoding. A picture that fails to load is therefore
            // skipped rather than retried, and the next step is still scheduled.
            InputStream in = getAssets().open(Constants.SPLASH_PIC_ASSETS + "/" + mPics[mIndex++]);
            mImageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception e) {
            MLog.e(TAG, "WX_SplashBaseActivity-->" + e);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, SHOW_TIME);
    }
}
