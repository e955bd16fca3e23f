/*
 * Shows one announcement built from the starting intent's extras. The name becomes the title, the
 * time is formatted with the list adapter's date formatter, and the content is rendered as HTML.
 */
package com.jalvovel.zenvovia.news;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.zenvovia.common.base.BaseUserActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar;

/**
 * One announcement (route app/NewsDetail): its title, start date and description from the extras
 * name, time and content.
 */
public class NewsDetailsActivity extends BaseUserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below can find the title bar and
        // text views.
        setContentView(R.layout.activity_news_details);
        SimpleTitleBar titleBar = findViewById(R.id.view_title_bar);
        titleBar.setTitle(getString(R.string.page_title_notification));
        titleBar.setLeftIconClickListener(v -> finish());

        // Read into a variable so it can be null-checked. A missing content shows empty text,
        // because Html.fromHtml is only given a non-null string.
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.news_details_title)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.news_details_time)).setText(NewsRecyclerViewAdapter.formatDate(getIntent().getStringExtra("time")));
        ((TextView) findViewById(R.id.news_details_content)).setText(content == null ? "" : Html.fromHtml(content));
    }
}
