/*
 * Shows an article's publish date and the channels it belongs to: the first three channels in a
 * horizontal list, and any others behind a "more" button that opens a bubble with a vertical list.
 * The host calls setChannelViewNeedsModel, which formats the date and starts a network fetch of
 * the channel list. The fetch result fills the horizontal adapter and the moreChannels field,
 * which showMoreChannel reads when the button is clicked. Taps in either list go to the
 * ChannelViewOption set by the host, and a tap in the bubble also dismisses it.
 */
package com.jalvovel.docshow.article;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.view.bubble.BubbleWindow;
import com.zenvovia.common.view.bubble.MaxHeightRecyclerView;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.docshow.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChannelsView extends RelativeLayout {
    private final Context context;

    private TextView publishDate;
    private TextView moreChannelsView;
    /**
     * Package-private; built once in initialization and reused for every fetch result.
     */
    HorizontalChannelAdapter adapter;

    public interface ChannelViewOption {
        void openChannel(EntityBelongChannelProfile channel);
    }
    /**
     * Stays null until the host calls setChannelViewOption; until then openChannel and
     * openChannelAndDismiss ignore taps.
     */
    private ChannelViewOption channelViewOption;

    /**
     * Each constructor stores the context before calling initialization, which inflates and builds
     * adapters with it, so the assignment must come first.
     */
    public ChannelsView(Context context)
    {
        super(context);
        this.context = context;
        initialization();
    }

    public ChannelsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initialization();
    }

    public ChannelsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }

    public void setChannelViewOption(ChannelViewOption channelViewOption) {
        this.channelViewOption = channelViewOption;
    }

    /**
     * Call after construction. The date is set at once, while the channel lists fill in later when
     * the fetch delivers; lifecycleOwner bounds how long that fetch may update this view.
     */
    public void setChannelViewNeedsModel(UserContext userContext,
                                         ChannelViewNeedsModel channelViewNeedsModel,
                                         LifecycleOwner lifecycleOwner)
    {
        setPublishDate(channelViewNeedsModel.getPublishTime());
        synchronous(userContext, channelViewNeedsModel.getProfileVersionId(), lifecycleOwner);
    }

    private void setPublishDate(String dateNumberIsoFormat)
    {
        String date = TimeUtils.formatPublish(dateNumberIsoFormat);
        publishDate.setText(date);
    }

    private ArrayList<EntityBelongChannelProfile> horizontalChannels;
    /**
     * Returns a copy holding at most the first three channels. With two channels both come back;
     * with five, indexes 0 to 2 come back. The field is assigned only on the three-or-more path,
     * and onNext overwrites it with the return value either way.
     */
    private ArrayList<EntityBelongChannelProfile> getHorizontalChannels(List<EntityBelongChannelProfile> channels)
    {
        ArrayList<EntityBelongChannelProfile> profiles = new ArrayList<>(channels);

        if (profiles.size() < 3) {
            return profiles;
        }

        horizontalChannels = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            horizontalChannels.add(profiles.get(i));
        }

        return horizontalChannels;
    }

    private ArrayList<EntityBelongChannelProfile> moreChannels;
    /**
     * Returns the channels after the first three. Under three channels the result is a new empty
     * list; with exactly three the loop runs from 3 to 3 and also yields an empty list; with five
     * it holds indexes 3 and 4.
     */
    private ArrayList<EntityBelongChannelProfile> getMoreChannels(List<EntityBelongChannelProfile> channels)
    {
        ArrayList<EntityBelongChannelProfile> profiles = new ArrayList<>(channels);

        if (profiles.size() < 3) {
            return new ArrayList<>();
        }

        moreChannels = new ArrayList<>();
        for (int i = 3; i < profiles.size(); i++) {
            moreChannels.add(profiles.get(i));
        }

        return moreChannels;
    }

    private void synchronous(UserContext userContext, String profileVersionId, LifecycleOwner lifecycleOwner)
    {
        // Fetches the channels for the given version id with subscription on an io thread and
        // delivery on the main thread, since onNext touches views. AutoDispose disposes the
        // subscription at the matching end event of lifecycleOwner, so later results no longer
        // reach this view.
        new RepoNewsCenter(userContext.getCredential())
                .getDocumentBelongChannels(profileVersionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new Observer<List<EntityBelongChannelProfile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<EntityBelongChannelProfile> value) {
                        // An empty list hides the whole view rather than showing an empty strip.
                        if (value.isEmpty()) {
                            setVisibility(GONE);
                            return;
                        }

                        // Set back to visible because an earlier empty result may have hidden the
                        // view.
                        setVisibility(VISIBLE);

                        horizontalChannels = getHorizontalChannels(value);
                        adapter.setProfiles(horizontalChannels);
                        // The adapter only stores the list reference, so it must be told to
                        // redraw.
                        adapter.notifyDataSetChanged();

                        moreChannels = getMoreChannels(value);
                        // Example: five channels leave two here and show the button; three or
                        // fewer leave none and hide it.
                        if (moreChannels.isEmpty()) {
                            moreChannelsView.setVisibility(GONE);
                        } else {
                            moreChannelsView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // On failure only the more button is hidden; the view's own visibility and
                        // the horizontal list keep whatever they had.
                        moreChannelsView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
    }

    private void initialization()
    {
        // Inflates into this layout itself, so the ids below are found among this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.channel_view, this);

        publishDate = (TextView) this.findViewById(R.id.publish_date);

        moreChannelsView = (TextView) this.findViewById(R.id.channel_more);

        RecyclerView horizontalRecyclerView = (RecyclerView) this.findViewById(R.id.channel_horizontal_content);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(horizontalLayoutManager);

        adapter = new HorizontalChannelAdapter(context);
        // Taps go through openChannel, which looks up the host option at tap time, so the option
        // may be set after construction.
        adapter.setOption(channel -> openChannel(channel));
        horizontalRecyclerView.setAdapter(adapter);

        moreChannelsView.setOnClickListener(this::showMoreChannel);
    }

    private void openChannel(EntityBelongChannelProfile channel)
    {
        if (channelViewOption == null) {
            return;
        }

        channelViewOption.openChannel(channel);
    }

    /**
     * Builds a new bubble on every click, listing moreChannels as last set by the fetch. It is
     * public and takes a View so it can serve as the click listener; the clicked view becomes the
     * bubble's anchor.
     */
    public void showMoreChannel(View rootView)
    {
        BubbleWindow bubble = new BubbleWindow(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.channel_more_content, null);
        bubble.setBubbleView(contentView);

        MaxHeightRecyclerView recyclerView = contentView.findViewById(R.id.channel_recycle);

        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.custom_divider);
        // The custom divider is applied only if the drawable resolves; otherwise the default
        // divider remains.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }
        // The bubble is three quarters of this view's measured width; for example, 400 px gives
        // 300 px.
        bubble.setWidth(getMeasuredWidth() * 3 / 4);
        recyclerView.addItemDecoration(dividerItemDecoration);

        ChannelAdapter channelAdapter = new ChannelAdapter(context);
        channelAdapter.setOption(channel -> openChannelAndDismiss(bubble, channel));
        recyclerView.setAdapter(channelAdapter);
        channelAdapter.setProfiles(moreChannels);
        channelAdapter.notifyDataSetChanged();

        bubble.show(rootView, Gravity.BOTTOM);
    }

    /**
     * Dismisses only after forwarding; with no host option the bubble stays open and the tap does
     * nothing.
     */
    private void openChannelAndDismiss(BubbleWindow bubble, EntityBelongChannelProfile channel)
    {
        if (channelViewOption == null) {
            return;
        }

        channelViewOption.openChannel(channel);
        bubble.dismiss();
    }
}
