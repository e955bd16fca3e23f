package com.jalvovel.newscenter.export;

/**
 * ARouter paths and the parameters that callers pass in to open the pages of this module
 */
public class RouterMap {

    /**
     * Keys for opening the channel story page through the router.
     */
    public static class ChannelStory {

        /**
         * ChannelStory_Path
         */
        public static final String PATH = "newscenter/channelStory";
        /**
         * Callers must put extras under exactly these key strings, because the receiving page
         * reads them by the same names.
         */
        public static final String CHANNEL_NAME = "CHANNEL_NAME";// Match field
        public static final String CHANNEL_VERSION_ID = "CHANNEL_VERSION_ID";// Match field

    }

}
