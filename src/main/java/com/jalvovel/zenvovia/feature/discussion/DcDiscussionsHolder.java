/*
 * Holds the views of one discussion row for DcDiscussionsAdapter, looking each one up once by id
 * in the constructor so that binding does not repeat the search. The fields are package-private,
 * and the adapter in the same package reads them directly.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.widget.RoundTextView;

public class DcDiscussionsHolder extends RecyclerView.ViewHolder{

    TextView discussionQuestion;
    TextView discussionAnswer;
    TextView dcQuestionAuthorDate;
    TextView dcAnswerAuthorDate;
    /**
     * This button's background tint and enabled state are set by the adapter on each bind.
     */
    RoundTextView answerQuestion;
    /**
     * This container holds the answer content and its author line, and it is hidden as one unit
     * when there is no answer.
     */
    LinearLayout dcAnswerContent;
    public DcDiscussionsHolder(View itemView) {
        super(itemView);
        discussionQuestion = (TextView)itemView.findViewById(R.id.dc_discussion_question);
        discussionAnswer = (TextView)itemView.findViewById(R.id.dc_discussion_answer);
        dcQuestionAuthorDate = (TextView)itemView.findViewById(R.id.dc_question_author_date);
        dcAnswerAuthorDate = (TextView)itemView.findViewById(R.id.dc_answer_author_date);
        answerQuestion = (RoundTextView)itemView.findViewById(R.id.dc_answer_question);
        dcAnswerContent = (LinearLayout)itemView.findViewById(R.id.dc_answer_content);
    }
}
