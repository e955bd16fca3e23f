/*
 * Binds a list of discussions, each a question with an optional answer, into RecyclerView rows.
 * Each row shows the question title and a "submitted by" line whose author name is a tappable
 * link. Rows with an answer show its content and a similar "answered by" line; rows without one
 * show an answer button instead. Tapping a name notifies the optional DiscussionOption and then
 * routes to a profile card screen with the user id and the name given to setDocumentName. Tapping
 * the answer button passes the row position to the option, and callers must refresh the adapter
 * themselves after setDiscussions.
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
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAnswer;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAuthor;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityQuestion;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import java.util.Date;
import java.util.List;

public class DcDiscussionsAdapter extends RecyclerView.Adapter<DcDiscussionsHolder> {
    private Context context;
    private List<EntityDiscussion> discussions;
    private View contentView;
    private Activity activity;
    private DiscussionOption option;

    /**
     * Sent to the profile card screen as its content title; it stays null until setDocumentName is
     * called.
     */
    private String documentName;


    public DcDiscussionsAdapter(Context context){
        this.context = context;
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void setDocumentName(String documentName){
        this.documentName = documentName;
    }

    /**
     * Forwards the bound row position to the option; with no option set, the tap does nothing.
     */
    private void onAnswerClicked(final int position,View view){
        if (option != null) {
            option.answerQuestion(position);
        }

    }

    /**
     * The option's showCard runs before navigation starts, so a listener can react before the
     * profile card screen opens. The route carries the tapped author's id and the current document
     * name.
     */
    private void showProfileCardDialog(final String userId){
        if (option != null){
            option.showCard();
        }
        Navigator router = Router.with(context);
        router.hostAndPath("app/ProfileCard");
        router.putString("intent_user_id", userId);
        router.putString("intent_content_title", documentName);
        router.forward();
    }
    /**
     * Keeps the caller's list reference and does not notify, so the caller must call a notify
     * method afterwards for rows to update.
     */
    public void setDiscussions(List<EntityDiscussion> discussions){
        this.discussions = discussions;
    }

    public void setOption(DiscussionOption option) {
        this.option = option;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return discussions==null?0:discussions.size();
    }

    @Override
    public void onBindViewHolder(DcDiscussionsHolder discussionsHolder, final int position) {
        final EntityDiscussion entityDiscussion = discussions.get(position);
        EntityQuestion entityQuestion = entityDiscussion.getQuestion();
        if (entityQuestion != null) {
            final EntityAuthor author = entityQuestion.getAuthor();
            if (author != null) {
                final String userName = author.getUserName();
                // A null date leaves ret empty, so the line then ends with the middle dot and no
                // date.
                Date date = TimeUtils.getDiscussionTimeDate(entityQuestion.getTimeOccurred());
                String ret = "";
                if (date != null) {
                    ret = DateUtil.format(context, date);
                }
                // The text is laid out as prefix, name, middle dot, date. The span offsets below
                // rely on the name starting right after the prefix.
                String userNameJoinDate = userName+context.getString(R.string.middle_dot)+ret;
                String firstPart = context.getString(R.string.submitted_by);
                String text = firstPart+userNameJoinDate;
                SpannableString spStr = new SpannableString(text);
                // The link covers only the name. For example, with a 13-character prefix and the
                // name "ann", the span runs from 13 to 16 (end exclusive), so neither the dot nor
                // the date is clickable.
                spStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        showProfileCardDialog(author.getId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The colour is given as ARGB with alpha FF, so the link text is fully
                        // opaque.
                        ds.setColor(0xFF293F4D);// 文字颜色
                        ds.setUnderlineText(true);
                    }
                }, firstPart.length(), firstPart.length() + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight stops the link from drawing a coloured background while
                // it is pressed.
                discussionsHolder.dcQuestionAuthorDate.setHighlightColor(Color.TRANSPARENT);
                discussionsHolder.dcQuestionAuthorDate.setText(spStr);
                // Without LinkMovementMethod, the TextView would not pass touches to the
                // ClickableSpan, and onClick would never fire.
                discussionsHolder.dcQuestionAuthorDate.setMovementMethod(LinkMovementMethod.getInstance());
            }
            discussionsHolder.discussionQuestion.setText(entityQuestion.getTitle());
        }
        // Each branch sets the visibility of both the answer block and the button. Holders are
        // recycled, so a row must not inherit the state of a previous row.
        if (entityDiscussion.getAnswer() == null) {
            discussionsHolder.dcAnswerContent.setVisibility(View.GONE);
            discussionsHolder.answerQuestion.setVisibility(View.VISIBLE);
            // The button is tinted with the shared theme's custom colour on every bind. It is
            // disabled when the discussion reports it cannot be answered.
            discussionsHolder.answerQuestion.setBgColor(SMTheme.sharedInstance().getCustomColor());
            discussionsHolder.answerQuestion.setEnabled(entityDiscussion.isCanAnswer());
        } else {
            discussionsHolder.dcAnswerContent.setVisibility(View.VISIBLE);
            discussionsHolder.answerQuestion.setVisibility(View.GONE);
            discussionsHolder.discussionAnswer.setText(entityDiscussion.getAnswer().getContent());

            EntityAnswer entityAnswer = entityDiscussion.getAnswer();
            final EntityAuthor answerAuthor = entityAnswer.getAuthor();
            if (answerAuthor != null) {
                final String userName = answerAuthor.getUserName();
                // This branch formats the answer date without the null check used for the question
                // date.
                String date = DateUtil.format(context, TimeUtils.getDiscussionTimeDate(entityAnswer.getTimeOccurred()));
                String firstPart = context.getString(R.string.answered_by);
                // The prefix length is where the answerer's name starts, so it is the span start.
                int start = firstPart.length();
                String text = firstPart+userName+context.getString(R.string.middle_dot)+date;
                SpannableString spStr = new SpannableString(text);
                spStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        showProfileCardDialog(answerAuthor.getId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(0xFF293F4D);// 文字颜色
                        ds.setUnderlineText(true);
                    }
                }, start, start + userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                discussionsHolder.dcAnswerAuthorDate.setHighlightColor(Color.TRANSPARENT);
                discussionsHolder.dcAnswerAuthorDate.setText(spStr);
                discussionsHolder.dcAnswerAuthorDate.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // The lambda captures the position this row was bound with. Rebinding replaces the
        // listener, so a recycled holder does not keep an older row's position.
        discussionsHolder.answerQuestion.setOnClickListener((v)-> onAnswerClicked(position,v));
    }


    @Override
    public DcDiscussionsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching to RecyclerView. The contentView field is overwritten on each call.
        contentView = LayoutInflater.from(context).inflate(R.layout.doc_discussion_item_layout,viewGroup,false);
        return new DcDiscussionsHolder(contentView);
    }

    /**
     * Callback for the hosting screen: answerQuestion receives the adapter position of the tapped
     * row, and showCard runs just before a profile card is opened.
     */
    public interface DiscussionOption{
        void answerQuestion(int pos);
        void showCard();
    }


}
