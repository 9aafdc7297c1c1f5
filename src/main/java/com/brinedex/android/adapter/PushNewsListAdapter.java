package com.brinedex.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.NewsItem3;
import com.brinedex.android.model.NewsList;
import com.brinedex.android.request.RecommendArtsRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.TimeFormat;

/**
 * 新闻列表adapter
 */
public class PushNewsListAdapter extends BaseListAdapter {
	/**
	 * The category last passed to loadCategory; refresh requests it again.
	 */
	private String channel;
	private ResultHandler taskCallback;
	/**
	 * Reset to 1 by loadCategory; refresh sends it unchanged.
	 */
	int page;
	Activity activity;
	Intent intent;

	/**
	 * The activity is kept because getView gets its layout inflater from it.
	 */
	public PushNewsListAdapter(Activity activity) {
		super(activity, true);
		this.activity = activity;
		initCallback();
	}
	
	private void initCallback() {
		this.taskCallback = new NewsListCallback(this);
	}

	/**
	 * This list has no paging; its content changes through loadCategory and refresh.
	 */
	@Override
	public void loadMore() {
	}
	
	// 点击分类加载
	public void loadCategory(String classification) {
		// A call made while a request is running is dropped, not queued, so a second category tap
		// during loading has no effect.
		if (!this.loading) {
			this.loading = true;
			// 当前动作：1为加载分类，2为刷新
			position = 1;
			// A new category always starts from the first page.
			page = 1;
			channel = classification;
			RequestExecutor.execute(
					new RecommendArtsRequest(classification,page),
					this.taskCallback);
		}

	}
	
	/**
	 * Reloads the same category and page, and marks the action as a refresh (2) rather than a
	 * category load (1).
	 */
	@Override
	public void refresh() {
		if (!this.loading) {
			this.loading = true;
			position = 2;
			RequestExecutor.execute(new RecommendArtsRequest(channel,page),
					this.taskCallback);
		} 

	}

	/**
	 * Each row is a group of one to five articles. The layout holds five prebuilt blocks, and only
	 * the one matching the group size is shown.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsList item = (NewsList) getItem(position);
		PushNewsListHolder holder;

		// All five blocks' views are looked up once per inflated row, so a recycled row can switch
		// to a different block without inflating again.
		if (convertView == null) {
			// "layout_inflater" is the service name behind Context.LAYOUT_INFLATER_SERVICE.
			inflater = (LayoutInflater) this.activity
					.getSystemService("layout_inflater");
			convertView = inflater.inflate(R.layout.item_push_news_list, null);
			holder = new PushNewsListHolder(this);
			holder.oneTitle = ((TextView) convertView
					.findViewById(R.id.tvOneTitle));
			holder.oneTime = ((TextView) convertView
					.findViewById(R.id.tvOneTime));
			holder.oneContent = ((TextView) convertView
					.findViewById(R.id.tvOneContent));
			holder.twoTitleOne = ((TextView) convertView
					.findViewById(R.id.tvTwoTitleOne));
			holder.twoTitleTwo = ((TextView) convertView
					.findViewById(R.id.tvTwoTitleTwo));
			holder.threeTitleOne = ((TextView) convertView
					.findViewById(R.id.tvThreeTitleOne));
			holder.threeTitleTwo = ((TextView) convertView
					.findViewById(R.id.tvThreeTitleTwo));
			holder.threeTitleThree = ((TextView) convertView
					.findViewById(R.id.tvThreeTitleThree));
			holder.fourTitleOne = ((TextView) convertView
					.findViewById(R.id.tvFourTitleOne));
			holder.fourTitleTwo = ((TextView) convertView
					.findViewById(R.id.tvFourTitleTwo));
			holder.fourTitleThree = ((TextView) convertView
					.findViewById(R.id.tvFourTitleThree));
			holder.fourTitleFour = ((TextView) convertView
					.findViewById(R.id.tvFourTitleFour));
			holder.fiveTitleOne = ((TextView) convertView
					.findViewById(R.id.tvFiveTitleOne));
			holder.fiveTitleTwo = ((TextView) convertView
					.findViewById(R.id.tvFiveTitleTwo));
			holder.fiveTitleThree = ((TextView) convertView
					.findViewById(R.id.tvFiveTitleThree));
			holder.fiveTitleFour = ((TextView) convertView
					.findViewById(R.id.tvFiveTitleFour));
			holder.fiveTitleFive = ((TextView) convertView
					.findViewById(R.id.tvFiveTitleFive));
			holder.newsTime = ((TextView) convertView
					.findViewById(R.id.tvNewsTime));
			holder.oneImage = ((ImageView) convertView
					.findViewById(R.id.ivOneImage));
			holder.twoImageOne = ((ImageView) convertView
					.findViewById(R.id.ivTwoImageOne));
			holder.twoImageTwo = ((ImageView) convertView
					.findViewById(R.id.ivTwoImageTwo));
			holder.threeImageOne = ((ImageView) convertView
					.findViewById(R.id.ivThreeImageOne));
			holder.threeImageTwo = ((ImageView) convertView
					.findViewById(R.id.ivThreeImageTwo));
			holder.threeImageThree = ((ImageView) convertView
					.findViewById(R.id.ivThreeImageThree));
			holder.fourImageOne = ((ImageView) convertView
					.findViewById(R.id.ivFourImageOne));
			holder.fourImageTwo = ((ImageView) convertView
					.findViewById(R.id.ivFourImageTwo));
			holder.fourImageThree = ((ImageView) convertView
					.findViewById(R.id.ivFourImageThree));
			holder.fourImageFour = ((ImageView) convertView
					.findViewById(R.id.ivFourImageFour));
			holder.fiveImageOne = ((ImageView) convertView
					.findViewById(R.id.ivFiveImageOne));
			holder.fiveImageTwo = ((ImageView) convertView
					.findViewById(R.id.ivFiveImageTwo));
			holder.fiveImageThree = ((ImageView) convertView
					.findViewById(R.id.ivFiveImageThree));
			holder.fiveImageFour = ((ImageView) convertView
					.findViewById(R.id.ivFiveImageFour));
			holder.fiveImageFive = ((ImageView) convertView
					.findViewById(R.id.ivFiveImageFive));
			holder.newsOne = ((LinearLayout) convertView
					.findViewById(R.id.llNewsOne));
			holder.newsTwo = ((LinearLayout) convertView
					.findViewById(R.id.llNewsTwo));
			holder.newsThree = ((LinearLayout) convertView
					.findViewById(R.id.llNewsThree));
			holder.newsFour = ((LinearLayout) convertView
					.findViewById(R.id.llNewsFour));
			holder.newsFive = ((LinearLayout) convertView
					.findViewById(R.id.llNewsFive));
			holder.twoOne = ((RelativeLayout) convertView
					.findViewById(R.id.rlTwoOne));
			holder.twoTwo = ((RelativeLayout) convertView
					.findViewById(R.id.rlTwoTwo));
			holder.threeOne = ((RelativeLayout) convertView
					.findViewById(R.id.rlThreeOne));
			holder.threeTwo = ((RelativeLayout) convertView
					.findViewById(R.id.rlThreeTwo));
			holder.threeThree = ((RelativeLayout) convertView
					.findViewById(R.id.rlThreeThree));
			holder.fourOne = ((RelativeLayout) convertView
					.findViewById(R.id.rlFourOne));
			holder.fourTwo = ((RelativeLayout) convertView
					.findViewById(R.id.rlFourTwo));
			holder.fourThree = ((RelativeLayout) convertView
					.findViewById(R.id.rlFourThree));
			holder.fourFour = ((RelativeLayout) convertView
					.findViewById(R.id.rlFourFour));
			holder.fiveOne = ((RelativeLayout) convertView
					.findViewById(R.id.rlFiveOne));
			holder.fiveTwo = ((RelativeLayout) convertView
					.findViewById(R.id.rlFiveTwo));
			holder.fiveThree = ((RelativeLayout) convertView
					.findViewById(R.id.rlFiveThree));
			holder.fiveFour = ((RelativeLayout) convertView
					.findViewById(R.id.rlFiveFour));
			holder.fiveFive = ((RelativeLayout) convertView
					.findViewById(R.id.rlFiveFive));
			convertView.setTag(holder);
		} else {
			holder = (PushNewsListHolder) convertView.getTag();
		}

		// 2图
		if (item.getItems().size() == 2) {
			// All five containers are set on every bind because a recycled row still shows
			// whichever block its previous group used.
			holder.newsOne.setVisibility(View.GONE);
			holder.newsThree.setVisibility(View.GONE);
			holder.newsTwo.setVisibility(View.VISIBLE);
			holder.newsFour.setVisibility(View.GONE);
			holder.newsFive.setVisibility(View.GONE);
			// The row's header time always comes from the group's first article, whatever the
			// block.
			holder.newsTime.setText(TimeFormat.formatRelativeDate(((NewsItem3) item
					.getItems().get(0)).getAddDate()));
			holder.twoTitleOne.setText(((NewsItem3) item.getItems().get(0))
					.getTitle());
			holder.twoTitleTwo.setText(((NewsItem3) item.getItems().get(1))
					.getTitle());
			// The image shown comes from getImageUrl, while the listener below receives getPicUrl;
			// the two are separate fields.
			holder.twoImageOne.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(0)).getImageUrl(), true));
			holder.twoImageTwo.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(1)).getImageUrl(), true));
			// Listeners are replaced on every bind, so a recycled tile never keeps the previous
			// row's article. Each one gets the id, title, content and picture URL of the item at
			// the same index as the tile's title and image.
			holder.twoOne.setOnClickListener(new CityNewsClickListener14(this,
					((NewsItem3) item.getItems().get(0)).getArtId(),
					((NewsItem3) item.getItems().get(0)).getTitle(),
					((NewsItem3) item.getItems().get(0)).getContent(),
					((NewsItem3) item.getItems().get(0)).getPicUrl()));
			holder.twoTwo.setOnClickListener(new CityNewsClickListener15(this,
					((NewsItem3) item.getItems().get(1)).getArtId(),
					((NewsItem3) item.getItems().get(1)).getTitle(),
					((NewsItem3) item.getItems().get(1)).getContent(),
					((NewsItem3) item.getItems().get(1)).getPicUrl()));
			// 1图
		} else if (item.getItems().size() == 1) {
			// A single article also shows its full date and content text, which the multi-article
			// blocks leave out.
			holder.newsOne.setVisibility(View.VISIBLE);
			holder.newsThree.setVisibility(View.GONE);
			holder.newsTwo.setVisibility(View.GONE);
			holder.newsFour.setVisibility(View.GONE);
			holder.newsFive.setVisibility(View.GONE);
			holder.newsTime.setText(TimeFormat.formatRelativeDate(((NewsItem3) item
					.getItems().get(0)).getAddDate()));
			holder.oneTitle.setText(((NewsItem3) item.getItems().get(0))
					.getTitle());
			// The 1000L factor turns addDate into milliseconds using long arithmetic. For example,
			// 1,400,000,000 × 1000 = 1,400,000,000,000, which is far above the int limit of
			// 2,147,483,647.
			holder.oneTime.setText(TimeFormat.shortDateTimeCn
					.format(Long
							.valueOf(1000L
									* ((NewsItem3) item.getItems().get(0))
											.getAddDate())));
			holder.oneContent.setText(((NewsItem3) item.getItems().get(0))
					.getContent());
			holder.oneImage.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(0)).getImageUrl(), true));
			// Here the whole block is the click target; the multi-article blocks attach listeners
			// to each tile instead.
			holder.newsOne.setOnClickListener(new CityNewsClickListener1(this,
					((NewsItem3) item.getItems().get(0)).getArtId(),
					((NewsItem3) item.getItems().get(0)).getTitle(),
					((NewsItem3) item.getItems().get(0)).getContent(),
					((NewsItem3) item.getItems().get(0)).getPicUrl()));
			// 3图
		} else if (item.getItems().size() == 3) {
			// In the three-, four- and five-article blocks, tile k shows item k-1: title, image
			// and listener all use the same index.
			holder.newsOne.setVisibility(View.GONE);
			holder.newsThree.setVisibility(View.VISIBLE);
			holder.newsTwo.setVisibility(View.GONE);
			holder.newsFour.setVisibility(View.GONE);
			holder.newsFive.setVisibility(View.GONE);
			holder.newsTime.setText(TimeFormat.formatRelativeDate(((NewsItem3) item
					.getItems().get(0)).getAddDate()));
			holder.threeTitleOne.setText(((NewsItem3) item.getItems().get(0))
					.getTitle());
			holder.threeTitleTwo.setText(((NewsItem3) item.getItems().get(1))
					.getTitle());
			holder.threeTitleThree.setText(((NewsItem3) item.getItems().get(2))
					.getTitle());
			holder.threeImageOne
					.setImageBitmap(cache.getBitmap(
							((NewsItem3) item.getItems().get(0)).getImageUrl(),
							true));
			holder.threeImageTwo
					.setImageBitmap(cache.getBitmap(
							((NewsItem3) item.getItems().get(1)).getImageUrl(),
							true));
			holder.threeImageThree.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(2)).getImageUrl(), true));
			// The numbers in the listener class names do not follow tile order. The item index
			// passed in is what matches each listener to its tile's title and image.
			holder.threeOne.setOnClickListener(new CityNewsClickListener11(
					this, ((NewsItem3) item.getItems().get(0)).getArtId(),
					((NewsItem3) item.getItems().get(0)).getTitle(),
					((NewsItem3) item.getItems().get(0)).getContent(),
					((NewsItem3) item.getItems().get(0)).getPicUrl()));
			holder.threeTwo.setOnClickListener(new CityNewsClickListener13(
					this, ((NewsItem3) item.getItems().get(1)).getArtId(),
					((NewsItem3) item.getItems().get(1)).getTitle(),
					((NewsItem3) item.getItems().get(1)).getContent(),
					((NewsItem3) item.getItems().get(1)).getPicUrl()));
			holder.threeThree.setOnClickListener(new CityNewsClickListener12(
					this, ((NewsItem3) item.getItems().get(2)).getArtId(),
					((NewsItem3) item.getItems().get(2)).getTitle(),
					((NewsItem3) item.getItems().get(2)).getContent(),
					((NewsItem3) item.getItems().get(2)).getPicUrl()));
			// 4图
		} else if (item.getItems().size() == 4) {
			holder.newsOne.setVisibility(View.GONE);
			holder.newsThree.setVisibility(View.GONE);
			holder.newsTwo.setVisibility(View.GONE);
			holder.newsFour.setVisibility(View.VISIBLE);
			holder.newsFive.setVisibility(View.GONE);
			holder.newsTime.setText(TimeFormat.formatRelativeDate(((NewsItem3) item
					.getItems().get(0)).getAddDate()));
			holder.fourTitleOne.setText(((NewsItem3) item.getItems().get(0))
					.getTitle());
			holder.fourTitleTwo.setText(((NewsItem3) item.getItems().get(1))
					.getTitle());
			holder.fourTitleThree.setText(((NewsItem3) item.getItems().get(2))
					.getTitle());
			holder.fourTitleFour.setText(((NewsItem3) item.getItems().get(3))
					.getTitle());
			holder.fourImageOne.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(0)).getImageUrl(), true));
			holder.fourImageTwo.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(1)).getImageUrl(), true));
			holder.fourImageThree.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(2)).getImageUrl(), true));
			holder.fourImageFour.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(3)).getImageUrl(), true));
			// The same pattern holds here: each tile's listener takes the fields of the item at
			// that tile's own index.
			holder.fourOne.setOnClickListener(new CityNewsClickListener8(this,
					((NewsItem3) item.getItems().get(0)).getArtId(),
					((NewsItem3) item.getItems().get(0)).getTitle(),
					((NewsItem3) item.getItems().get(0)).getContent(),
					((NewsItem3) item.getItems().get(0)).getPicUrl()));
			holder.fourTwo.setOnClickListener(new CityNewsClickListener10(this,
					((NewsItem3) item.getItems().get(1)).getArtId(),
					((NewsItem3) item.getItems().get(1)).getTitle(),
					((NewsItem3) item.getItems().get(1)).getContent(),
					((NewsItem3) item.getItems().get(1)).getPicUrl()));
			holder.fourThree.setOnClickListener(new CityNewsClickListener9(
					this, ((NewsItem3) item.getItems().get(2)).getArtId(),
					((NewsItem3) item.getItems().get(2)).getTitle(),
					((NewsItem3) item.getItems().get(2)).getContent(),
					((NewsItem3) item.getItems().get(2)).getPicUrl()));
			holder.fourFour.setOnClickListener(new CityNewsClickListener7(this,
					((NewsItem3) item.getItems().get(3)).getArtId(),
					((NewsItem3) item.getItems().get(3)).getTitle(),
					((NewsItem3) item.getItems().get(3)).getContent(),
					((NewsItem3) item.getItems().get(3)).getPicUrl()));
			// 5图
		} else if (item.getItems().size() == 5) {
			holder.newsOne.setVisibility(View.GONE);
			holder.newsThree.setVisibility(View.GONE);
			holder.newsTwo.setVisibility(View.GONE);
			holder.newsFour.setVisibility(View.GONE);
			holder.newsFive.setVisibility(View.VISIBLE);
			holder.newsTime.setText(TimeFormat.formatRelativeDate(((NewsItem3) item
					.getItems().get(0)).getAddDate()));
			holder.fiveTitleOne.setText(((NewsItem3) item.getItems().get(0))
					.getTitle());
			holder.fiveTitleTwo.setText(((NewsItem3) item.getItems().get(1))
					.getTitle());
			holder.fiveTitleThree.setText(((NewsItem3) item.getItems().get(2))
					.getTitle());
			holder.fiveTitleFour.setText(((NewsItem3) item.getItems().get(3))
					.getTitle());
			holder.fiveTitleFive.setText(((NewsItem3) item.getItems().get(4))
					.getTitle());
			holder.fiveImageOne
					.setImageBitmap(cache.getBitmap(
							((NewsItem3) item.getItems().get(0)).getImageUrl(),
							true));
			holder.fiveImageTwo
					.setImageBitmap(cache.getBitmap(
							((NewsItem3) item.getItems().get(1)).getImageUrl(),
							true));
			holder.fiveImageThree.setImageBitmap(cache.getBitmap(
					((NewsItem3) item.getItems().get(2)).getImageUrl(), true));
			holder.fiveImageFour
					.setImageBitmap(cache.getBitmap(
							((NewsItem3) item.getItems().get(3)).getImageUrl(),
							true));
			holder.fiveImageFive
					.setImageBitmap(cache.getBitmap(
							((NewsItem3) item.getItems().get(4)).getImageUrl(),
							true));
			// Five tiles map to items 0 to 4 in order, regardless of the listener class numbering.
			holder.fiveOne.setOnClickListener(new CityNewsClickListener4(this,
					((NewsItem3) item.getItems().get(0)).getArtId(),
					((NewsItem3) item.getItems().get(0)).getTitle(),
					((NewsItem3) item.getItems().get(0)).getContent(),
					((NewsItem3) item.getItems().get(0)).getPicUrl()));
			holder.fiveTwo.setOnClickListener(new CityNewsClickListener6(this,
					((NewsItem3) item.getItems().get(1)).getArtId(),
					((NewsItem3) item.getItems().get(1)).getTitle(),
					((NewsItem3) item.getItems().get(1)).getContent(),
					((NewsItem3) item.getItems().get(1)).getPicUrl()));
			holder.fiveThree.setOnClickListener(new CityNewsClickListener5(this,
					((NewsItem3) item.getItems().get(2)).getArtId(),
					((NewsItem3) item.getItems().get(2)).getTitle(),
					((NewsItem3) item.getItems().get(2)).getContent(),
					((NewsItem3) item.getItems().get(2)).getPicUrl()));
			holder.fiveFour.setOnClickListener(new CityNewsClickListener3(this,
					((NewsItem3) item.getItems().get(3)).getArtId(),
					((NewsItem3) item.getItems().get(3)).getTitle(),
					((NewsItem3) item.getItems().get(3)).getContent(),
					((NewsItem3) item.getItems().get(3)).getPicUrl()));
			holder.fiveFive.setOnClickListener(new CityNewsClickListener2(this,
					((NewsItem3) item.getItems().get(4)).getArtId(),
					((NewsItem3) item.getItems().get(4)).getTitle(),
					((NewsItem3) item.getItems().get(4)).getContent(),
					((NewsItem3) item.getItems().get(4)).getPicUrl()));
		}
		// A group of zero or more than five articles matches no branch. A recycled row then keeps
		// the content, visibility and listeners of whatever it last showed, and a new row stays as
		// inflated.
		return convertView;
	}
}
