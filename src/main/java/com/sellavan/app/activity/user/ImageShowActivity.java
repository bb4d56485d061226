/*
 * Shows images full screen, chosen by the "imgType" and "url" extras. "ticket" and any other type
 * load a single image into a zoomable PhotoView through Universal Image Loader; only "ticket" also
 * sets a white background. "community" splits the url on "|" into several addresses and shows them
 * in a HackyViewPager, starting at the "index" extra, with an "n/total" counter. Each page closes
 * the activity on tap and saves its image on long press. Saving loads the image again through
 * ImageLoader and writes it as a JPEG file in external storage.
 */
package com.sellavan.app.activity.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.activity.BasicActivity;
import com.sellavan.app.tool.AppInitializer;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.widget.photoview.HackyViewPager;
import com.sellavan.hxg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageShowActivity extends BasicActivity {

	RelativeLayout relMain;
	RelativeLayout relViewPager;
	PhotoView mPhotoView;
	TextView imgCountView;

	private String imgType;// 图片类型：ticket、community 或其它
	private String imageUrl;
	private int startIndex; // 初始显示的图片序号
	HackyViewPager mViewPager;

	private List<String> imageList;
	private int imageCount;

	@Override
	protected int getLayoutId() {
		return R.layout.imageshow_activity;

	}

	@Override
	public void back(View v) {
		super.back(v);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	protected void initParams() {
		imgType = getIntent().getStringExtra("imgType");

		imageUrl = getIntent().getStringExtra("url");
		// The start index is read only in community mode; otherwise startIndex stays 0.
		if ("community".equals(imgType)) {

			startIndex = getIntent().getIntExtra("index", 0);
		}

	}

	@Override
	protected void initViews() {

		if ("ticket".equals(imgType)) {
			mPhotoView.setVisibility(View.VISIBLE);
			relViewPager.setVisibility(View.GONE);
			relMain.setBackgroundResource(R.color.white);
			ImageViewAware imageAware = new ImageViewAware(mPhotoView, false);
			ImageLoader.getInstance().displayImage(imageUrl, imageAware,
					displayOptions);
		} else if ("community".equals(imgType)) {
			mPhotoView.setVisibility(View.GONE);
			relViewPager.setVisibility(View.VISIBLE);
			try {
				// String.split takes a regex, so the pipe is escaped: "a.jpg|b.jpg" gives two
				// entries. A null url throws here, and the catch leaves the pager without an
				// adapter.
				imageList = Arrays.asList(imageUrl.split("\\|"));
				imageCount = imageList.size();

				// The counter is 1-based: startIndex 0 with three images shows "1/3", and
				// onPageSelected updates it the same way.
				String txt = (startIndex+1) + "/" + imageCount;
				imgCountView.setText(txt);
				mViewPager.setAdapter(new ImagePagerAdapter(this, imageList,
						displayOptions));
				mViewPager.setCurrentItem(startIndex);
				mViewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageScrollStateChanged(int arg0) {
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
							}

							@Override
							public void onPageSelected(int position) {
								String txt = (position + 1) + "/" + imageCount;

								imgCountView.setText(txt);
							}

						});
				Toast.makeText(this, "长按可以保存美图哦~", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			mPhotoView.setVisibility(View.VISIBLE);
			relViewPager.setVisibility(View.GONE);
			ImageViewAware imageAware = new ImageViewAware(mPhotoView, false);

			ImageLoader.getInstance().displayImage(imageUrl, imageAware,
					displayOptions);
		}

	}

	/**
	 * A field initializer, so it is built during construction before initViews reads it. It copies
	 * the app's default options and shows a white drawable while loading, for an empty URI and on
	 * failure.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cloneFrom(AppInitializer.defaultDisplayOptions)
			.showImageOnLoading(R.drawable.white_bg)
			.showImageForEmptyUri(R.drawable.white_bg)
			.showImageOnFail(R.drawable.white_bg).build();

	/**
	 * context must be an ImageShowActivity, because the tap handlers cast it to finish the screen.
	 */
	static class ImagePagerAdapter extends PagerAdapter {
		private List<String> images;
		private DisplayImageOptions displayOptions;

		private Context context;

		public ImagePagerAdapter(Context c, List<String> images,
				DisplayImageOptions displayOptions) {
			this.images = images;
			this.displayOptions = displayOptions;
			this.context = c;
		}

		/**
		 * @return 返回items的size
		 * */
		@Override
		public int getCount() {
			return images == null ? 0 : images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return (arg0 == arg1);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new PhotoView(container.getContext());
			// The URL is stored in the tag so the long-press handler can read it back.
			imageView.setTag(images.get(position));
			imageView.setOnClickListener(new View.OnClickListener() {
				// 图片点击退出
				@Override
				public void onClick(View view) {
					((ImageShowActivity) context).finish();
				}
			});
			// The attacher handles zoom and passes taps and long presses to the listeners
			// registered on it.
			PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
			// 单张图点击退出
			mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View arg0, float arg1, float arg2) {
					((ImageShowActivity) context).finish();
				}
			});

			mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {

					// 保存图片
					saveImage((String) view.getTag(), context);
					return true;
				}
			});

			ImageViewAware imageAware = new ImageViewAware(imageView, false);
			ImageLoader.getInstance().displayImage(images.get(position),
					imageAware, displayOptions);

			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Loads the image asynchronously with the same display options, then toasts either the
		 * path returned by saveBitmap or a failure message on the given context.
		 */
		public void saveImage(String url, final Context c) {
			LogUtil.debug("Show", "img is  long clicked");

			ImageLoader.getInstance().loadImage(url, displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// loadedImage是异步加载得到的Bitmap
							super.onLoadingComplete(imageUri, view, loadedImage);
							String savePath = saveBitmap(loadedImage);
							Toast.makeText(c, savePath, Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							Toast.makeText(c, "图片保存失败了-.-",
									Toast.LENGTH_LONG).show();
						}
					});
		}

		/**
		 * Writes into a cyc/meitu folder under the external storage root and names each file with
		 * the current time in milliseconds. The bitmap is compressed to JPEG at quality 100 in
		 * memory and then copied to the file. If anything throws, msg keeps the failure text. The
		 * finally block recycles the bitmap in every case, so the caller must not use it after
		 * this returns.
		 */
		public String saveBitmap(Bitmap bmp) {
			String msg = "图片保存失败了-.-";
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				String filePath = Environment.getExternalStorageDirectory()
						.getPath();
				File folder = new File(filePath + File.separator + "cyc"
						+ File.separator + "meitu");
				if (!folder.exists()) {
					folder.mkdirs();
				}

				String imgName = "meitu" + System.currentTimeMillis() + ".jpg";
				File fileImage = new File(folder, imgName);
				if (!fileImage.exists()) {
					fileImage.createNewFile();
				}

				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				FileOutputStream fos = new FileOutputStream(fileImage);
				try {
					baos.writeTo(fos);
				} finally {
					fos.close();
				}
				msg = "图片保存在" + fileImage.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bmp.recycle();
					baos.flush();
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return msg;
		}
	}
}
