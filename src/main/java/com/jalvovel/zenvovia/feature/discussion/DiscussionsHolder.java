/*
 * Holds the views of one DiscussionsAdapter row, each found once by id in the constructor. The
 * divider is a plain View that the adapter shows only when the row has an answer.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.zenvovia.R;

public class DiscussionsHolder extends RecyclerView.ViewHolder{

    TextView discussionQuestion;
    TextView discussionAnswer;
    /**
     * The add-answer button; the adapter toggles its visibility and enabled state on each bind.
     */
    TextView addAnswer;
    TextView discussionAuthorDate;
    View divider;
    public DiscussionsHolder(View itemView) {
        super(itemView);
        discussionQuestion = (TextView)itemView.findViewById(R.id.discussion_question);
        discussionAnswer = (TextView)itemView.findViewById(R.id.discussion_answer);
        addAnswer = (TextView)itemView.findViewById(R.id.add_answer);
        discussionAuthorDate = (TextView)itemView.findViewById(R.id.discussion_author_date);
        divider = itemView.findViewById(R.id.divider_line);
    }
}
