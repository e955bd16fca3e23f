/*
 * Renders each LiveSendCard into one shared row layout. The layout holds three alternative
 * sections (email_layout, livesend_layout, viewing_layout) plus common title, subtitle and type
 * icon views. convert dispatches on the card's type string to one of three fill methods, and each
 * of those branches again on isViewing. Every branch that runs ends with exactly one section
 * visible and the other two hidden. This matters because BaseQuickAdapter recycles holders, so a
 * row can carry over visibility and text from the card it showed before.
 */
package com.jalvovel.zenvovia.landingpage.livesend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvovel.zenvovia.R;

public class LiveSendActivityAdapter extends BaseQuickAdapter<LiveSendCard, BaseViewHolder> {

    /**
     * Every card type is inflated from the same item layout and the fill methods only toggle
     * sections inside it, so every view id used below must exist in livesend_activity_item_layout.
     */
    LiveSendActivityAdapter() {
        super(R.layout.livesend_activity_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSendCard card) {
        String type = card.getLiveSendType();
        // Switching on a String calls equals on the value, so a null type throws
        // NullPointerException. A type matching none of the three constants hits no case and
        // leaves the holder exactly as it was last bound.
        switch (type) {
            case LiveSendCard.EMAIL_BLAST_TYPE: {
                // fill email blast view.
                fillEmailBlastView(helper, card);
                break;
            }
            case LiveSendCard.LIVE_SEND_LINK_TYPE: {
                // fill live send link
                fillLiveSendLinkView(helper, card);
                break;
            }
            case LiveSendCard.LIVE_SEND_TYPE: {
                // fill live send view.
                fillLiveSendView(helper, card);
                break;
            }
        }
    }

    private void fillEmailBlastView(BaseViewHolder helper, LiveSendCard card) {
        helper.setVisible(R.id.email_layout, true);
        helper.setVisible(R.id.livesend_layout, false);
        helper.setVisible(R.id.viewing_layout, false);
        helper.setImageResource(R.id.type_iv, R.drawable.ic_email_blast);
        // email_layout is shown above as the default; the viewing branch re-toggles all three
        // sections so that viewing_layout is the one left visible.
        if (card.isViewing()) {
            // viewing
            fillEmailBlastViewing(helper, card);
        } else {
            // viewed
            fillEmailBlastViewed(helper, card);
        }
    }

    private void fillEmailBlastViewed(BaseViewHolder helper, LiveSendCard card) {
        helper.setText(R.id.main_title_tv, mContext.getString(R.string.email_blast_to_people, card.getRecipientsCount()));
        helper.setText(R.id.min_title_tv, mContext.getString(R.string.sent_on, card.getDeliveryDateTime()));
        final int totalViewCount = card.getTotalViewSessionCount();
        helper.setText(R.id.views_count_tv, String.valueOf(totalViewCount));
        // The plural is used only above one: a count of 2 picks total_views, while 1 and also 0
        // pick the singular view string.
        helper.setText(R.id.views_count_suffix_tv, mContext.getString(
                totalViewCount > 1 ? R.string.total_views : R.string.view));
        helper.setText(R.id.last_viewed_time_tv, mContext.getString(R.string.last_viewed_time, card.getLastViewTimeLabel()));
        helper.setText(R.id.last_viewed_user_tv, mContext.getString(R.string.last_viewed_user, card.getViewerEmail()));
    }

    private void fillEmailBlastViewing(BaseViewHolder helper, LiveSendCard card) {
        helper.setVisible(R.id.viewing_layout, true);
        helper.setVisible(R.id.livesend_layout, false);
        helper.setVisible(R.id.email_layout, false);
        helper.setText(R.id.main_title_tv, card.getViewerEmail());
        // The document count in the viewing subtitle is fixed at 1 rather than read from the card.
        helper.setText(R.id.min_title_tv, mContext.getString(R.string.viewing_document, 1));
        helper.setText(R.id.now_viewing_detail_tv,
                mContext.getString(R.string.email_blast_sent_on).concat(" ").concat(card.getDeliveryDateTime()));
    }

    private void fillLiveSendLinkView(BaseViewHolder helper, LiveSendCard card) {
        helper.setImageResource(R.id.type_iv, R.drawable.ic_livesend_link);
        if (card.isViewing()) {
            // live send link viewing
            fillLiveSendLinkViewing(helper, card);
        } else {
            // live send link viewed.
            helper.setVisible(R.id.email_layout, true);
            helper.setVisible(R.id.livesend_layout, false);
            helper.setVisible(R.id.viewing_layout, false);
            helper.setText(R.id.main_title_tv, R.string.share_link);
            // Built by concatenation rather than a format argument, so the date follows the
            // translated label after one space; String.concat throws if getDeliveryDateTime
            // returns null.
            helper.setText(R.id.min_title_tv,
                    mContext.getString(R.string.created_on)
                            .concat(" ")
                            .concat(card.getDeliveryDateTime()));
            final int totalViewCount = card.getTotalViewSessionCount();
            helper.setText(R.id.views_count_tv, String.valueOf(totalViewCount));
            helper.setText(R.id.views_count_suffix_tv, mContext.getString(
                    totalViewCount > 1 ? R.string.total_views : R.string.view));
            helper.setText(R.id.last_viewed_time_tv, mContext.getString(R.string.last_viewed_time, card.getLastViewTimeLabel()));
            helper.setText(R.id.last_viewed_user_tv, mContext.getString(R.string.last_viewed_user, card.getViewerEmail()));
        }
    }

    private void fillLiveSendLinkViewing(BaseViewHolder helper, LiveSendCard card) {
        helper.setVisible(R.id.viewing_layout, true);
        helper.setVisible(R.id.livesend_layout, false);
        helper.setVisible(R.id.email_layout, false);
        helper.setText(R.id.main_title_tv, R.string.share_link);
        helper.setText(R.id.min_title_tv, mContext.getString(R.string.viewing_document, 1));
        helper.setText(R.id.now_viewing_detail_tv,
                mContext.getString(R.string.a_doc_sent_on).concat(" ").concat(card.getDeliveryDateTime()));
    }

    private void fillLiveSendView(BaseViewHolder helper, LiveSendCard card) {
        helper.setImageResource(R.id.type_iv, R.drawable.ic_livesend);
        // Set before the branch so both the viewing and viewed states show the viewer's email as
        // the title.
        helper.setText(R.id.main_title_tv, card.getViewerEmail());
        if (card.isViewing()) {
            // fill viewing live send view.
            fillLiveSendViewing(helper, card);
        } else {
            // fill viewed live send view.
            fillLiveSendViewed(helper, card);
        }
    }

    private void fillLiveSendViewed(BaseViewHolder helper, LiveSendCard card) {
        helper.setVisible(R.id.livesend_layout, true);
        helper.setVisible(R.id.email_layout, false);
        helper.setVisible(R.id.viewing_layout, false);
        // The last-view label is capitalized only here; email and link rows embed it unchanged
        // inside a format string.
        helper.setText(R.id.view_time_tv, upperFirst(card.getLastViewTimeLabel()));
        final int totalViewedDocCount = card.getDocumentsViewedCount();
        final int totalViewedDocsCount = card.getDocumentsTotalCount();
        // The layout choice keys on the total document count. With 3 documents of which 2 were
        // viewed, the row shows the total viewing time and "2/3" with documents_viewed. With a
        // total of 1 or 0, it shows the last session time and the pages-viewed text instead.
        if (totalViewedDocsCount > 1) {
            // multiple view presentation.
            helper.setText(R.id.min_title_tv, mContext.getString(R.string.view_documents, totalViewedDocCount));
            helper.setText(R.id.viewing_time_tv, card.getTotalViewingTime());
            helper.setText(R.id.viewed_tv, card.getDocumentsViewedCount() + "/" + card.getDocumentsTotalCount());
            helper.setText(R.id.viewed_suffix_tv, R.string.documents_viewed);
        } else {
            // single view presentation.
            helper.setText(R.id.min_title_tv, mContext.getString(R.string.view_document, totalViewedDocCount));
            helper.setText(R.id.viewing_time_tv, card.getLastSessionViewingTime());
            helper.setText(R.id.viewed_tv, card.getPagesViewed());
            helper.setText(R.id.viewed_suffix_tv, R.string.pages_viewed);
        }
    }

    private void fillLiveSendViewing(BaseViewHolder helper, LiveSendCard card) {
        helper.setVisible(R.id.viewing_layout, true);
        helper.setVisible(R.id.livesend_layout, false);
        helper.setVisible(R.id.email_layout, false);
        helper.setText(R.id.min_title_tv, mContext.getString(R.string.viewing_document, 1));
        // The prefix becomes plural when more than one document has been viewed: 2 picks
        // docs_sent_on and 1 picks a_doc_sent_on.
        helper.setText(R.id.now_viewing_detail_tv,
                mContext.getString(card.getDocumentsViewedCount() > 1
                        ? R.string.docs_sent_on : R.string.a_doc_sent_on)
                        .concat(" ")
                        .concat(card.getDeliveryDateTime()));
    }

    /**
     * Uppercases only the first character and keeps the rest, so "yesterday" becomes "Yesterday"
     * and "2 hours ago" stays as is. An empty label makes substring(0, 1) throw
     * StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public String upperFirst(String label) {
        return label.substring(0, 1).toUpperCase() + label.substring(1);
    }
}
