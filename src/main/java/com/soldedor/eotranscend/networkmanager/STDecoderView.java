/*
 * Decodes an animated GIF from the activity's assets and shows its frames in an ImageView. The
 * constructor opens the asset and starts playback. A background thread then walks the decoded
 * frames, stores each one in mTmpBitmap and posts mUpdateResults to mHandler, so the view is
 * updated on the handler's thread. stopRendering clears the volatile flag, and the thread exits
 * after its current pass.
 */
package com.soldedor.eotranscend.networkmanager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class STDecoderView {

	private volatile boolean mIsPlayingGif = false;
	private STGifDecoder mGifDecoder;
	private Bitmap mTmpBitmap;
	private ImageView myImageView;
	
	/**
	 * Bound to the looper of the thread that builds this object, so mUpdateResults runs there and
	 * not on the decoding thread.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			try {
				if(mTmpBitmap != null && !mTmpBitmap.isRecycled()){ 
					myImageView.setImageBitmap(mTmpBitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * Constructor of STDecoderView
	 * 
	 * @param aContext
	 *            activity whose assets hold the GIF file
	 * @param imageview
	 *            view that shows the frames
	 */
	public STDecoderView(FragmentActivity aContext, ImageView imageview) {
		super();
		InputStream aGifStream = null;
		try {
			aGifStream = aContext.getAssets().open("anim1.gif");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (aGifStream != null)
			playGif(aGifStream);
		myImageView = imageview;
	}

	/**
	 * Plays the specified GIF file.
	 * 
	 * @param stream
	 *            stream of GIF file
	 */
	private void playGif(InputStream stream) {
		try {
			mGifDecoder = new STGifDecoder();
			mGifDecoder.read(stream);
			mIsPlayingGif = true;

			new Thread(new Runnable() {
				public void run() {
					final int n = mGifDecoder.getFrameCount();
					final int ntimes = mGifDecoder.getLoopCount();
					// With a loop count of 0 the counter never grows, so the animation repeats
					// until stopRendering is called. With a count of 2 the counter reaches 1, 2
					// and then 3, giving three passes before 3 <= 2 fails.
					int repetitionCounter = 0;
					do {
						for (int i = 0; i < n; i++) {
							mTmpBitmap = mGifDecoder.getFrame(i);
							int t = mGifDecoder.getDelay(i);
							mHandler.post(mUpdateResults);
							try {
								Thread.sleep(t);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						if (ntimes != 0) {
							repetitionCounter++;
						}
					} while (mIsPlayingGif && (repetitionCounter <= ntimes));
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops current rendering
	 */
	public void stopRendering() {
		mIsPlayingGif = false;
	}

}
