/*
 * Drives a banner that pairs an ad, made of title, description, thumbnail and info mark, with a
 * scrolling article line. loadView takes one of the six layouts named by ViewType, stores the
 * container, inflates the layout, caches its child views, forces the title and description to one
 * ellipsized line, and sets the banner height. Setters then fill the cached views.
 * toNativeAdViewItem describes the same layout, with the root view as its call-to-action.
 * setArticle marks the article view selected, and requestFocusForMarquee posts the start of its
 * scroll to the view's queue.
 */
package com.lorrera.sdk.custom.witharticle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestBuilder;
import com.lorrera.imgmodule.RequestManager;
import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.R;

import java.util.HashMap;
import java.util.Map;

public class BannerWithArticleViewModel {
	public enum ViewType {
		BannerWithArticle_01("BannerWithArticle_F01",R.layout.banner_with_article_01),
		BannerWithArticle_02("BannerWithArticle_F02",R.layout.banner_with_article_02),
		BannerWithArticle_03("BannerWithArticle_F03",R.layout.banner_with_article_03),
		BannerWithArticle_04("BannerWithArticle_F04",R.layout.banner_with_article_04),
		BannerWithArticle_05("BannerWithArticle_F05",R.layout.banner_with_article_05),
		BannerWithArticle_06("BannerWithArticle_F06", R.layout.banner_with_article_06),
		/**
		 * The fallback type reuses the first layout, under the key "UNKNOWN".
		 */
		BannerWithArticle_UNKNOWN("UNKNOWN",R.layout.banner_with_article_01)
		
		
		;
		private final String value;
		private final int layoutId;


		private ViewType(String value, int layoutId) {
			this.value = value;
			this.layoutId = layoutId;
		}

		public int getLayoutId() {	return layoutId;	}
		@Override
		public String toString() {	return value;	}
		
		public boolean equal(String target) {
			// Uses equals, so a null string gives false, while a null ViewType throws
			// NullPointerException.
			return this.value.equals(target);
		}
		public boolean equal(ViewType target) {
			return this.value.equals(target.value);
		}
		private static final Map<String, ViewType> mapper;

		static {
			mapper = new HashMap<>();
			for (ViewType value : ViewType.values()) {
				mapper.put(value.value, value);
			}
		}

		/**
		 * Any unmatched or null key yields BannerWithArticle_UNKNOWN.
		 */
		public static ViewType findBy(String value) {
			ViewType viewType = mapper.get(value);
			if (viewType == null)
				viewType = BannerWithArticle_UNKNOWN;
			
			return viewType;			
		}		
	}

	
	/**
	 * Defaults to the unknown type, so toNativeAdViewItem before loadView describes layout 01 with
	 * a null container.
	 */
	private ViewType currentViewType = ViewType.BannerWithArticle_UNKNOWN;
	private FrameLayout mContainerView = null;
	private View inflatedView = null;

	private RequestManager mRequestManager = null;

	private LorreraMarqueeTextView textViewArticle = null;
	private TextView textViewTitle = null;
	private TextView textViewDesc = null;
	private ImageView imageViewThumbnail = null;
	private ImageView imageViewInfoMark = null;

	/**
	 * Works like a plain load into the view: the crop path fades in over a white placeholder, and
	 * the fit path uses neither. The ImageView's scale type is left unchanged.
	 */
	private void setImage(Context context, ImageView view, String url, boolean centerCrop) {
		RequestBuilder requestBuilder = null;
		if (view == null || context == null || url == null || url.isEmpty()) {
			if (view != null)
				view.setImageBitmap(null);

			return;
		}

		if ( mRequestManager == null )
			mRequestManager = ImageModule.with(context.getApplicationContext());

		if (centerCrop) {
			requestBuilder = mRequestManager.load(url)
					.transition(DrawableTransitionOptions.withCrossFade())
					.placeholder(new ColorDrawable(Color.WHITE))
					.centerCrop();
			requestBuilder.into(view);
		}
		else {
			requestBuilder = mRequestManager.load(url)
					.fitCenter();
			requestBuilder.into(view);
		}
	}

	public View getAdView() {
		return this.inflatedView;
	}

	public ViewType getCurrentViewType() { return this.currentViewType; }

	public void loadView(Context context, ViewType viewType, FrameLayout containerView) {
		this.currentViewType = viewType;
		this.mContainerView = containerView;

		int resourceId = this.currentViewType.getLayoutId();
		// viewType must be non-null. The views below are used without null checks, so the layout
		// must contain t_title and t_desc, and t_articleTitle must be a LorreraMarqueeTextView, or
		// this throws.
		this.inflatedView = View.inflate(context, resourceId, null);

		this.textViewTitle = (TextView)this.inflatedView.findViewById(R.id.t_title);
		this.textViewDesc = (TextView)this.inflatedView.findViewById(R.id.t_desc);
		this.textViewArticle = (LorreraMarqueeTextView)this.inflatedView.findViewById(R.id.t_articleTitle);

		this.textViewTitle.setEllipsize(TextUtils.TruncateAt.END);
		this.textViewTitle.setMaxLines(1);
		this.textViewTitle.setSingleLine(true);
		this.textViewDesc.setEllipsize(TextUtils.TruncateAt.END);
		this.textViewDesc.setMaxLines(1);
		this.textViewDesc.setSingleLine(true);

		this.imageViewThumbnail = (ImageView)this.inflatedView.findViewById(R.id.img_thumbnail);
		this.imageViewInfoMark = (ImageView)this.inflatedView.findViewById(R.id.img_mark);

		// Full width, with a height taken from the rect_banner_height_100 dimension.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				(int)context.getResources().getDimension(R.dimen.rect_banner_height_100));
		this.inflatedView.setLayoutParams(layoutParams);
	}

	public void requestFocusForMarquee() {
		// Runs later on the view's UI queue, not at once. The field is read when the runnable
		// runs, so a view swapped in by updateArticleTextView before then is the one that scrolls.
		this.textViewArticle.post(new Runnable() {
			@Override
			public void run() {
				textViewArticle.startScroll();
			}
		});
	}

	public void setAdClickListener(View.OnClickListener listerner) {
		if ( this.inflatedView == null )
			return;
		this.inflatedView.setOnClickListener(listerner);
	}

	public void setArticle(String article) {
		if (this.textViewArticle == null )
			return;

		this.textViewArticle.setText(article);
		// A TextView marquee only runs while the view is selected.
		this.textViewArticle.setSelected(true);
	}

	public void setArticleClickListener(View.OnClickListener listerner) {
		if ( this.textViewArticle == null )
			return;
		this.textViewArticle.setOnClickListener(listerner);
	}

	public void setDesc(String desc) {
		if ( this.textViewDesc == null )
			return;
		this.textViewDesc.setText(desc);
		this.textViewDesc.requestFocus();
	}

	public void setInfoMarkClickListener(View.OnClickListener listerner) {
		if ( this.imageViewInfoMark == null )
			return;
		this.imageViewInfoMark.setOnClickListener(listerner);
	}

	public void setInfoMarkImage(Context context, String url) {
		// No null check, so loadView must have run. Clearing first keeps an old mark from showing
		// while the new image loads.
		this.imageViewInfoMark.setImageBitmap(null);
		this.imageViewInfoMark.setBackground(null);
		this.setImage(context, this.imageViewInfoMark,url, false);
	}

	public void setInfoMarkShow(boolean show) {
		// INVISIBLE keeps the mark's space, and like the method above this one needs loadView
		// first.
		this.imageViewInfoMark.setVisibility( show ? View.VISIBLE : View.INVISIBLE);
	}

	public void setThumbnailImage(Context context, String thumbnailUrl) {
		this.setImage(context, this.imageViewThumbnail, thumbnailUrl, true);
	}

	public void setTitle(String title) {
		if ( this.textViewTitle == null )
			return;
		this.textViewTitle.setText(title);
		this.textViewTitle.requestFocus();
	}

	public NativeAdViewItem toNativeAdViewItem(Context context) {
		int resourceId = this.currentViewType.getLayoutId();
		// A value of -1 is passed for views this layout does not supply. The root layout is given
		// as the call-to-action, so the whole banner acts as the button.
		return new NativeAdViewItem(
				context,
				this.mContainerView,	// container view
				resourceId,		// custom view
				-1,	// center view
				R.id.img_thumbnail,	// thumbnail image
				-1,	//center view's children(string val)
				R.id.t_title,
				R.id.t_desc,
				R.id.layout_root,	// ctaButtonView id
				-1,	// topic label
				R.id.img_mark);
	}

	/**
	 * Replaces the article view that setArticle, setArticleClickListener and
	 * requestFocusForMarquee target afterward.
	 */
	public void updateArticleTextView(LorreraMarqueeTextView textView) {
		this.textViewArticle = textView;
	}

}
