/*
 * Builds and fills a free-pass banner view meant for a FrameLayout container. Callers first give a
 * container and view types, then call loadView, which inflates the chosen layout, sizes it and
 * caches its title, description, thumbnail and info-mark views. The instance setters then write
 * into those cached views. toNativeAdViewItem describes the same layout and view ids as a
 * NativeAdViewItem. Images load through a RequestManager that is created lazily from the
 * application context and reused for each later image. The static helpers work on any view passed
 * to them, not on the cached one.
 */
package com.lorrera.sdk.custom.freepass;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestBuilder;
import com.lorrera.imgmodule.RequestManager;
import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LorreraFreePassViewModel {

	public enum ViewType {
		/**
		 * Both constants share the key "unknownLayout" and the same layout. The second put in the
		 * static block overwrites the first, so findBy("unknownLayout") yields unknownLayout.
		 */
		unknownPrductLayout("unknownLayout", R.layout.banner_freepass_layout),
		unknownLayout("unknownLayout",R.layout.banner_freepass_layout)

		;
		private final String value;
		private final int layoutId;


		private ViewType(String value, int layoutId) {
			this.value = value;
			this.layoutId = layoutId;
		}

		public int getLayoutId() {
			return layoutId;
		}

		@Override
		public String toString() {
			return value;
		}

		private static final Map<String, ViewType> mapper;

		static {
			mapper = new HashMap<>();
			for (ViewType value : ViewType.values()) {
				mapper.put(value.value, value);
			}
		}

		/**
		 * Any key not in the map, null included, falls back to unknownPrductLayout when isProduct
		 * is true and to unknownLayout otherwise.
		 */
		public static ViewType findBy(String value, boolean isProduct) {
			ViewType viewType = mapper.get(value);
			if (viewType == null) {
				if(isProduct)
					return unknownPrductLayout;
				viewType = unknownLayout;
			}
			return viewType;
		}

		public static ArrayList<ViewType> getNormalViewType() {
			ArrayList<ViewType> out = new ArrayList<>();
			return out;
		}
		public static ArrayList<ViewType> getProductViewType() {
			ArrayList<ViewType> out = new ArrayList<>();
			return out;
		}

		/**
		 * Compares only the string values, so unknownPrductLayout.equal(unknownLayout) is true. A
		 * null target throws NullPointerException.
		 */
		public boolean equal(String target) {
			return this.value.compareTo(target) == 0;
		}
		public boolean equal(ViewType target) {
			return this.value.compareTo(target.value) == 0;
		}
	}

	/**
	 * Both stay null until setViewTypes runs. loadView and toNativeAdViewItem dereference them, so
	 * setViewTypes has to come first.
	 */
	private ViewType viewType = null;
	private ViewType viewTypeForProduct = null;

	/**
	 * Records which layout the last loadView inflated. It is reset to false if inflation yields
	 * nothing.
	 */
	public boolean isLoadedProductView = false;

	private FrameLayout mContainerView = null;
	private View inflatedView = null;

	private RequestManager mRequestManager = null;

	/**
	 * These stay null until loadView finds them, and also if the layout lacks the id. Most setters
	 * then silently do nothing.
	 */
	private TextView textViewTitle = null;
	private TextView textViewDesc = null;
	private ImageView imageViewThumbnail = null;
	private ImageView imageViewInfoMark = null;

	private void setImage(Context context, ImageView view, String url, boolean centerCrop, boolean _noMarginCenterCrop) {
		RequestBuilder requestBuilder = null;
		// When the view, context or URL is missing or empty, the image is cleared instead of
		// loaded, so a stale picture does not remain.
		if (view == null || context == null || url == null || url.isEmpty()) {
			if (view != null)
				view.setImageBitmap(null);

			return;
		}

		if ( mRequestManager == null )
			mRequestManager = ImageModule.with(context.getApplicationContext());

		// The crop path fades in over a white placeholder. _noMarginCenterCrop chooses between
		// filling the view with cropping and fitting the whole image inside it, and the scale type
		// is set to match the transform.
		if (centerCrop) {
			if ( _noMarginCenterCrop ) {
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				requestBuilder = mRequestManager.load(url)
						.transition(DrawableTransitionOptions.withCrossFade())
						.placeholder(new ColorDrawable(Color.WHITE))
						.centerCrop();
				requestBuilder.into(view);
			} else {
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				requestBuilder = mRequestManager.load(url)
						.transition(DrawableTransitionOptions.withCrossFade())
						.placeholder(new ColorDrawable(Color.WHITE))
						.fitCenter();
				requestBuilder.into(view);
			}
		}
		else {
			// The non-crop path, which the info mark uses, fits the image without a transition or
			// placeholder.
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			requestBuilder = mRequestManager.load(url)
					.fitCenter();
			requestBuilder.into(view);
		}
	}

	public static void setMcLogoImage(View view, Drawable logoImg) {
		ImageView logoContainer = view.findViewById(R.id.imageViewMcLogo);
		if ( logoContainer == null || logoImg == null )
			return;
		logoContainer.setImageDrawable(logoImg);
	}

	public static void setTxtInfoShow(View view, boolean show) {
		try {
			// Errors are caught and logged here, including a null view that throws on
			// findViewById. GONE also removes the space the container takes up.
			View container = view.findViewById(R.id.layout_txtInfos);
			if (container == null )
				return;
			container.setVisibility( ( show ? View.VISIBLE : View.GONE ));
		}
		catch(Exception e) {
			LogPrint.d("[LorreraFreePassViewModel] " + e.getLocalizedMessage());
		}

	}

	public static void updateMcName(View view, String mediaName) {
		try {
			TextView layoutMcName = view.findViewById(R.id.advertiserTitle);
			if (layoutMcName == null)
				return;
			// Inserts mediaName into the fixed sentence at its %s placeholder.
			layoutMcName.setText(String.format("광고 없는 %s를 만나보세요", mediaName));
		}
		catch(Exception e) {
			LogPrint.d("[LorreraFreePassViewModel] " + e.getLocalizedMessage());
		}
	}

	public View getAdView() {
		return this.inflatedView;
	}

	public boolean loadView(Context context, boolean isProduct) {
		if (mContainerView == null)
			return false;

		int resourceId = 0;
		if(isProduct) {
			this.isLoadedProductView = true;
			resourceId= this.viewTypeForProduct.getLayoutId();
		}
		else {
			this.isLoadedProductView = false;
			resourceId= this.viewType.getLayoutId();
		}

		// Inflated without a parent, so the view is not attached to the container here. Callers
		// reach it through getAdView.
		this.inflatedView = View.inflate(context, resourceId, null);
		if ( this.inflatedView == null ) {
			this.isLoadedProductView = false;
			return false;
		}
		// Full width, with a height taken from the freepass_banner_height dimension, given as
		// FrameLayout params to match the container type.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				(int)context.getResources().getDimension(R.dimen.freepass_banner_height));

		this.inflatedView.setLayoutParams(layoutParams);

		this.textViewTitle = (TextView)this.inflatedView.findViewById(R.id.t_title);
		this.textViewDesc = (TextView)this.inflatedView.findViewById(R.id.t_desc);
		this.imageViewThumbnail = (ImageView)this.inflatedView.findViewById(R.id.img_thumbnail);
		this.imageViewInfoMark = (ImageView)this.inflatedView.findViewById(R.id.img_mark);

		return true;
	}

	public void setAdClickListener(View.OnClickListener listerner) {
		if ( this.inflatedView == null )
			return;
		this.inflatedView.setOnClickListener(listerner);
	}

	public void setContainerView(FrameLayout containerView) {
		this.mContainerView = containerView;
	}

	public void setDesc(String desc) {
		if ( this.textViewDesc == null )
			return;
		this.textViewDesc.setText(desc);
	}

	public void setInfoMarkClickListener(View.OnClickListener listerner) {
		if ( this.imageViewInfoMark == null )
			return;
		this.imageViewInfoMark.setOnClickListener(listerner);
	}

	public void setInfoMarkImage(Context context, String url) {
		if ( this.imageViewInfoMark == null )
			return;
		// Clearing the bitmap and background first means an old mark does not show while the new
		// one loads or when the URL is empty.
		this.imageViewInfoMark.setImageBitmap(null);
		this.imageViewInfoMark.setBackground(null);
		this.setImage(context, this.imageViewInfoMark, url, false, false);
	}

	public void setInfoMarkShow(boolean show) {
		// Unlike the other setters, this one has no null check and needs loadView to have run.
		// INVISIBLE keeps the mark's space in the layout.
		this.imageViewInfoMark.setVisibility( show ? View.VISIBLE : View.INVISIBLE);
	}

	public void setThumbnailImage(Context context, String thumbnailUrl, boolean _noMarginCenterCrop) {
		this.setImage(context, this.imageViewThumbnail, thumbnailUrl, true, _noMarginCenterCrop);
	}

	public void setTitle(String title) {
		if ( this.textViewTitle == null )
			return;
		this.textViewTitle.setText(title);
	}

	public void setViewTypes(ViewType preference, ViewType subPreference) {
		// A null argument falls back to the matching unknown type, so loadView always has a layout
		// to inflate.
		this.viewType = preference != null ? preference : ViewType.unknownLayout;
		this.viewTypeForProduct = subPreference != null ? subPreference : ViewType.unknownPrductLayout;
	}

	public NativeAdViewItem toNativeAdViewItem(Context context, boolean isProduct) {
		int resourceId =  0;
		// Picks the layout the same way loadView does. A value of -1 is passed where this layout
		// supplies no view id.
		if(isProduct)
			resourceId  = this.viewTypeForProduct.getLayoutId();
		else
			resourceId  = this.viewType.getLayoutId();

		return new NativeAdViewItem(
				context,
				this.mContainerView,	// container view
				resourceId,	// custom view
				R.id.mediaContainerView,	// center view
				R.id.img_thumbnail,	// thumbnail image
				-1,	//center view's children(string val)
				R.id.t_title,
				R.id.t_desc,
				R.id.buttonViewGO,	// ctaButtonView id
				-1,	// topic label
				R.id.img_mark);
	}
}
