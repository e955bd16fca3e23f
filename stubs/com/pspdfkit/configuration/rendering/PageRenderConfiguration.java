// Stand-in for PSPDFKit's com.pspdfkit.configuration.rendering.PageRenderConfiguration (the SDK is
// not served). Only the members the app calls.
package com.pspdfkit.configuration.rendering;

/** Colours and caching used when a page is rendered to a bitmap. */
public class PageRenderConfiguration {

    public final int formHighlightColor;
    public final int formItemHighlightColor;
    public final int formRequiredFieldBorderColor;
    public final int paperColor;
    public final boolean useCache;

    private PageRenderConfiguration(Builder builder) {
        formHighlightColor = builder.formHighlightColor;
        formItemHighlightColor = builder.formItemHighlightColor;
        formRequiredFieldBorderColor = builder.formRequiredFieldBorderColor;
        paperColor = builder.paperColor;
        useCache = builder.useCache;
    }

    public static class Builder {

        private int formHighlightColor;
        private int formItemHighlightColor;
        private int formRequiredFieldBorderColor;
        private int paperColor = 0xFFFFFFFF;
        private boolean useCache = true;

        public Builder formHighlightColor(int color) {
            formHighlightColor = color;
            return this;
        }

        public Builder formItemHighlightColor(int color) {
            formItemHighlightColor = color;
            return this;
        }

        public Builder formRequiredFieldBorderColor(int color) {
            formRequiredFieldBorderColor = color;
            return this;
        }

        public Builder paperColor(int color) {
            paperColor = color;
            return this;
        }

        public Builder cache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public PageRenderConfiguration build() {
            return new PageRenderConfiguration(this);
        }
    }
}
