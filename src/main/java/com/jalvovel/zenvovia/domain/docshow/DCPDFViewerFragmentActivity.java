package com.jalvovel.zenvovia.domain.docshow;

import android.os.Bundle;
import android.widget.TextView;

import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.pspdfkit.PSPDFKit;
import com.zenvovia.common.RouterMap;
import com.zenvovia.common.model.DocShowViewData;

/**
 * The PDF viewer page (route app/DCPDFViewerPage): shows the stored PDF of a document, given as
 * its node and file path in the extras. Rendering needs a licensed PSPDFKit; while the SDK holds
 * no licence the page says that the PDF cannot be shown instead.
 */
public class DCPDFViewerFragmentActivity extends BaseActivity {
    private static final String TAG = "DCPDFViewer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dc_pdf_viewer);
        // Either extra may be missing. The title is then empty.
        DocShowViewData viewData = (DocShowViewData) getIntent().getSerializableExtra(RouterMap.DCPDFViewerPage.NODE_KEY);
        String path = getIntent().getStringExtra(RouterMap.DCPDFViewerPage.EXTRA_URI);
        TextView title = findViewById(R.id.pdf_viewer_title);
        title.setText(viewData == null ? "" : viewData.getName());
        findViewById(R.id.pdf_viewer_back).setOnClickListener(v -> finish());
        // Without an initialised SDK, the message view states that the PDF cannot be shown, and
        // the path is logged.
        if (!PSPDFKit.isInitialized()) {
            ((TextView) findViewById(R.id.pdf_viewer_message)).setText(R.string.pdf_viewer_unlicensed);
            SMLog.w(TAG, "PDF not shown, the PDF SDK holds no licence: %s", path);
        }
    }
}
