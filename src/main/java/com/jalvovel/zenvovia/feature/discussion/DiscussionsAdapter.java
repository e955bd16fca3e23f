/*
 * Binds discussions into compact RecyclerView rows. Each row has a clickable author name followed
 * by the question time, a "Q：" prefixed title, and either a "A：" prefixed answer with a divider or
 * an add-answer button. Tapping the name routes to a profile card screen with the author id and
 * document name. Tapping add-answer hands the row's discussion entity itself to the
 * DiscussionOption. The list is set by setDiscussions, and the caller triggers the refresh.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.TimeUtils;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAuthor;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

public class DiscussionsAdapter extends RecyclerView.Adapter<DiscussionsHolder> {
    private Context context;
    private List<EntityDiscussion> discussions;
    private View contentView;
    private Activity activity;
    private DiscussionOption option;

    private String documentName;


    public DiscussionsAdapter(Context context){
        this.context = context;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Passing the entity rather than a position means the callback does not have to look the row
     * up again.
     */
    private void onAnswerClicked(final EntityDiscussion discussion,View view){
        if (option != null) {
            option.answerQuestion(discussion);
        }

    }

    /**
     * This opens the profile card directly, with no callback first. documentName is never assigned
     * within this class, so the title extra is sent as null.
     */
    private void showProfileCardDialog(final String userId){

        Navigator router = Router.with(context);
        router.hostAndPath("app/ProfileCard");
        router.putString("intent_user_id", userId);
        router.putString("intent_content_title", documentName);
        router.forward();
    }
    /**
     * Stores the list reference without notifying; DiscussionsView calls notifyDataSetChanged
     * right after this.
     */
    public void setDiscussions(List<EntityDiscussion> discussions){
        this.discussions = discussions;
    }

    public void setOption(DiscussionOption option) {
        this.option = option;
    }

    @Override
    public int getItemCount() {
        return discussions==null?0:discussions.size();
    }

    @Override
    public void onBindViewHolder(DiscussionsHolder discussionsHolder, int i) {
        final EntityDiscussion entityDiscussion = discussions.get(i);
        // Every discussion must carry a question, because getQuestion is dereferenced here and
        // below without a null check.
        final EntityAuthor author = entityDiscussion.getQuestion().getAuthor();
        if (author != null) {
            final String userName = author.getUserName();
            // The name comes first, then three spaces and the time text, so the link can start at
            // offset 0.
            String userNameJoinDate = userName+"   "+ TimeUtils.getDiscussionTime(entityDiscussion.getQuestion().getTimeOccurred());
            SpannableString spStr = new SpannableString(userNameJoinDate);
            spStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showProfileCardDialog(author.getId());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF293F4D);// 文字颜色
                    ds.setUnderlineText(true);
                }
            }, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            discussionsHolder.discussionAuthorDate.setHighlightColor(Color.TRANSPARENT);
            discussionsHolder.discussionAuthorDate.setText(spStr);
            // LinkMovementMethod lets the span receive taps, and the transparent highlight hides
            // the press background.
            discussionsHolder.discussionAuthorDate.setMovementMethod(LinkMovementMethod.getInstance());
        }
        discussionsHolder.discussionQuestion.setText("Q："+entityDiscussion.getQuestion().getTitle());
        // The divider appears only when there is an answer to separate from the question. All
        // three views are set in both branches because holders are recycled.
        if (entityDiscussion.getAnswer() == null) {
            discussionsHolder.divider.setVisibility(View.GONE);
            discussionsHolder.discussionAnswer.setVisibility(View.GONE);
            discussionsHolder.addAnswer.setVisibility(View.VISIBLE);
            // The add-answer button stays visible but disabled when the discussion cannot be
            // answered.
            discussionsHolder.addAnswer.setEnabled(entityDiscussion.isCanAnswer());
        } else {
            discussionsHolder.divider.setVisibility(View.VISIBLE);
            discussionsHolder.discussionAnswer.setVisibility(View.VISIBLE);
            discussionsHolder.discussionAnswer.setText("A："+entityDiscussion.getAnswer().getContent());
            discussionsHolder.addAnswer.setVisibility(View.GONE);
        }
        // The lambda captures the bound entity, so the callback receives the discussion shown in
        // this row at bind time.
        discussionsHolder.addAnswer.setOnClickListener((v)-> onAnswerClicked(entityDiscussion,v));
    }


    @Override
    public DiscussionsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        contentView = LayoutInflater.from(context).inflate(R.layout.doc_ask_item_layout,null,false);
        return new DiscussionsHolder(contentView);
    }

    /**
     * Implemented by the host to open an answer screen for the given discussion.
     */
    public interface DiscussionOption{
        void answerQuestion(EntityDiscussion discussion);
    }
}
