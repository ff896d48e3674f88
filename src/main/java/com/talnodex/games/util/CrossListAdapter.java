/*
 * Fills a list with PromoItem rows. Each row shows a title, download text and description, plus an
 * icon loaded by Universal Image Loader while a progress bar spins. Row views are recycled through
 * a ViewHolder kept in the view's tag. Taps on any part of a row pass the row's position to the
 * listener that was registered.
 */
package com.talnodex.games.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quizgame.cocquiz.R;

import java.util.List;

public class CrossListAdapter extends BaseAdapter {

	/**
	 * Static, so the listener set last on any adapter instance serves every instance.
	 */
	private static OnCrossListItemClickListener listener;
	private LayoutInflater inflator;
	private final List<PromoItem> list;
	private DisplayImageOptions options;
	public interface OnCrossListItemClickListener {
		void onItemClick(int position);
	}

	public void setOnCrossListItemClickListener(OnCrossListItemClickListener listener) {
		this.listener = listener;
	}

	public CrossListAdapter(Context context, List<PromoItem> _list) {
		list = _list;
		// The context is cast to Activity, so passing any other kind of context throws
		// ClassCastException.
		inflator = ((Activity) context).getLayoutInflater();
		// Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for
		// ARGB_8888, and images fade in over 100 ms.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(100))
		.build(); 
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Layout inflation and view lookups happen only for new rows; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = inflator.inflate(R.layout.crosspromolist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.app_icon = (ImageView) convertView.findViewById(R.id.app_icon);
			viewHolder.app_name = (TextView) convertView.findViewById(R.id.app_name);
			viewHolder.download = (TextView) convertView.findViewById(R.id.download);
			viewHolder.description = (TextView) convertView.findViewById(R.id.description);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			viewHolder.appdesc_holder = (LinearLayout) convertView.findViewById(R.id.appdesc_holder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final PromoItem mPromoItem = list.get(position);
		// Empty fields are set to "" on purpose, so a recycled row does not keep the previous
		// item's text.
		if(mPromoItem.getTitledialog().length() > 0){
		viewHolder.app_name.setText(mPromoItem.getTitledialog());
	}else{
			viewHolder.app_name.setText("");
		}

		if(mPromoItem.getDownload_text().length() > 0){
			viewHolder.download.setText(mPromoItem.getDownload_text());
		}else{
			viewHolder.download.setText("");
		}

		if(mPromoItem.getDesc_text().length() > 0){
			viewHolder.description.setText(mPromoItem.getDesc_text());
		}else{
			viewHolder.description.setText("");
		}
		


		if(mPromoItem.getImglink().length() > 0){
			// A final copy lets the anonymous loading callbacks reach this row's progress bar.
			final ViewHolder holder = viewHolder;
			 ImageLoader.getInstance().displayImage(mPromoItem.getImglink(), viewHolder.app_icon, options, new ImageLoadingListener() {
			        @Override
			        public void onLoadingStarted(String imageUri, View view) {
			        	// The progress bar shows while loading and is hidden again on failure,
			        	// completion or cancellation.
			        	holder.progressBar.setVisibility(View.VISIBLE);
			        }
	
			        @Override
			        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			        	if(holder.progressBar != null){
			        	holder.progressBar.setVisibility(View.INVISIBLE);
			        	}
			        }
	
			        @Override
			        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			        	if(holder.progressBar != null)
			        	holder.progressBar.setVisibility(View.INVISIBLE);
			        }
	
			        @Override
			        public void onLoadingCancelled(String imageUri, View view) {
			        	if(holder.progressBar != null)
			        	holder.progressBar.setVisibility(View.INVISIBLE);
			        }
			    });
	}else{
		// With no image link, the progress bar is hidden and the launcher icon replaces any image
		// left over from a recycled row.
		viewHolder.progressBar.setVisibility(View.INVISIBLE);
		viewHolder.app_icon.setImageResource(R.drawable.ic_launcher);
	}

		// A new click listener is made on each bind, so a recycled row reports its current
		// position rather than an old one.
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				listener.onItemClick(position);
			}
		};
		viewHolder.app_name.setOnClickListener(mOnClickListener);
		viewHolder.download.setOnClickListener(mOnClickListener);
		viewHolder.description.setOnClickListener(mOnClickListener);
		viewHolder.app_icon.setOnClickListener(mOnClickListener);
		viewHolder.appdesc_holder.setOnClickListener(mOnClickListener);
		return convertView;
	}

	static class ViewHolder {
		protected TextView app_name;
		protected TextView download;
		protected TextView description;
		protected ImageView app_icon;
		protected LinearLayout appdesc_holder;
		protected ProgressBar progressBar;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable if the list changes.
		return position;
	}
}
