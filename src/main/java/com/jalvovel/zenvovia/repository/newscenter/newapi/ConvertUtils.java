/*
 * Turns news center API beans into the repository's entity types. convertToCoverStoryData copies
 * the paging fields of a NewsCenterApiData and maps each ContentListBean in its list through
 * createEntityStoryInfo. That method rewrites two date strings with GTMToLocal and builds the
 * belong-channel-profile array with getBelongChannelProfileList. toEntityChannelInfo separately
 * maps one NewChannelInfo to an EntityChannelInfo. Every method is static and none keeps state
 * between calls.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

import com.jalvovel.zenvovia.repository.newscenter.ApiDataChannelAggregationContent;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.newscenter.EntityChannelInfo;
import com.jalvovel.zenvovia.repository.newscenter.EntityStoryInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ConvertUtils
{
    /**
     * A null input gives an empty aggregation object rather than null, so callers always get an
     * object back.
     */
    public static ApiDataChannelAggregationContent convertToCoverStoryData(NewsCenterApiData data) {
        ApiDataChannelAggregationContent channelAggregationContent = new ApiDataChannelAggregationContent();

        if (data == null){
            return channelAggregationContent;
        }

        channelAggregationContent.setHasMoreData(data.isHasMore());
        channelAggregationContent.setMaxDateTimeTicksString(data.getMaxDateTimeTicks());
        channelAggregationContent.setMinDateTimeTicksString(data.getMinDateTimeTicks());
        // A null or empty content list becomes an empty array here, not null.
        channelAggregationContent.setContentList(getEntityStoryInfo(data.getContentList()));
        return channelAggregationContent;
    }


    /**
     * Rewrites an ISO-like time string into /Date(millis)/ form. It takes the text before the
     * first T as the date and the text after the T, minus its last six characters, as the time,
     * then parses the joined string as GMT to minute precision. A null input is returned as null.
     */
    private static String GTMToLocal(String dateTime){

        if (dateTime == null) {
            return dateTime;
        }

        int tStart=dateTime.indexOf("T");
        // For 2020-05-01T08:30:00+00:00, tStart is 10 and the length is 25, so targetDateTime is
        // 2020-05-01 08:30:00 and the six offset characters are dropped unused. A string with no T
        // makes substring throw here, outside the try block, so the exception reaches the caller.
        String targetDateTime=dateTime.substring(0,tStart)+" "+ dateTime.substring(tStart + 1,dateTime.length()-6);



        // The pattern stops at minutes, and parse(String) does not require the whole text to be
        // consumed, so the trailing :00 seconds are ignored.
        String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);

        try {
            //Parses the datetime as GMT
            formatter.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
            Date date = formatter.parse(targetDateTime);
            Long time = date.getTime();
            //Resets the formatter to the local time zone
            formatter.setTimeZone(TimeZone.getDefault());
            // The result is epoch milliseconds in the /Date(...)/ wrapper; 2020-05-01 08:30 GMT
            // gives /Date(1588321800000)/.
            return String.format("/Date(%s)/", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails, the stack trace is printed and the input comes back unchanged, so
        // callers may receive either the converted form or the raw text.
        return dateTime;
    }

    /**
     * Copies one ContentListBean into an EntityStoryInfo. The story's own channel-profile fields
     * come only from the first entry of the belong list, and they stay unset when that list is
     * null or empty.
     */
    private static EntityStoryInfo createEntityStoryInfo(ContentListBean src) {
        EntityStoryInfo des = new EntityStoryInfo();
        des.setAllowDownload(src.isAllowDownload());

        if(src.getBelongChannelProfileList()!=null && src.getBelongChannelProfileList().size()>0) {
            des.setAutoSubscribed(src.getBelongChannelProfileList().get(0).isIsAutoSubscribed());
            des.setChannelProfileId(src.getBelongChannelProfileList().get(0).getChannelId());
            des.setChannelProfileName(src.getBelongChannelProfileList().get(0).getName());
            des.setChannelProfileVersionId(src.getBelongChannelProfileList().get(0).getId());
            des.setSubscribed(src.getBelongChannelProfileList().get(0).isIsSubscribed());
            des.setTeamSiteId(src.getBelongChannelProfileList().get(0).getTeamSiteId());
        }

        des.setDescription(src.getDescription());
        des.setDocumentId(src.getContentId());
        des.setFormat(src.getFormat());
        des.setType(src.getType());
        des.setMajorVersion(src.getMajorVersion());
        des.setMinorVersion(src.getMinorVersion());
        des.setName(src.getName());
        des.setOriginType(src.getOriginType());
        des.setOriginUrl(src.getOriginUrl());
        des.setProfileFullPath(src.getProfileFullPath());
        des.setPublishTime(GTMToLocal(src.getPublishTime()));
        des.setVersionDateCreated(GTMToLocal(src.getVersionDateCreated()));
        des.setSourceBlobId(src.getSourceBlobId());
        des.setThumbnailBlobId(src.getThumbnailBlobId());
        des.setThumbnailRelativePathWithSignature(src.getThumbnailRelativePathsWithSignature());
        // The source bean has no thumbnail size, so both dimensions are set to -1.
        des.setThumbnailHeight(-1);
        des.setThumbnailWidth(-1);
        des.setUniversalLink(src.getUniversalLink());
        des.setURL(src.getUrl());
        des.setVersionId(src.getVersionId());

        // The whole belong list is also kept as an array, not just its first entry.
        des.setBelongChannelProfileList(getBelongChannelProfileList(src.getBelongChannelProfileList()));
        return des;
    }

    /**
     * Never returns null: a null or empty list gives an empty array, and otherwise there is one
     * EntityBelongChannelProfile per bean, in list order.
     */
    public static EntityBelongChannelProfile[] getBelongChannelProfileList(List<BelongChannelProfileListBean> channelProfileList) {
        if(null==channelProfileList || channelProfileList.size()==0){
            return new EntityBelongChannelProfile[]{};
        }
        List<EntityBelongChannelProfile> profileList=new ArrayList<>(channelProfileList.size());

        for(BelongChannelProfileListBean profile:channelProfileList){
            EntityBelongChannelProfile channelProfile=new EntityBelongChannelProfile();
            channelProfile.setAutoSubscribed(profile.isIsAutoSubscribed());
            channelProfile.setChannelProfileId(profile.getChannelId());
            // The bean's Id becomes the published version id, while its ChannelId becomes the
            // profile id.
            channelProfile.setChannelProfilePublishedVersionId(profile.getId());
            channelProfile.setName(profile.getName());
            channelProfile.setSubscribed(profile.isIsSubscribed());
            channelProfile.setTeamSiteId(profile.getTeamSiteId());
            profileList.add(channelProfile);
        }
        return profileList.toArray(new EntityBelongChannelProfile[profileList.size()]);
    }

    /**
     * Maps each bean through createEntityStoryInfo in list order, and gives an empty array for
     * null or empty input.
     */
    private static EntityStoryInfo[] getEntityStoryInfo(List<ContentListBean> contentList) {
        if(null==contentList || contentList.size()==0){
            return new EntityStoryInfo[]{};
        }

        final List<EntityStoryInfo> entityStoryInfoList = new ArrayList<>(contentList.size());

        // With no scheduler, fromIterable emits on the calling thread and subscribe returns only
        // after the last item, so the list is complete before toArray runs below.
        Observable.fromIterable(contentList)
                .map(new Function<ContentListBean, EntityStoryInfo>() {
                    @Override
                    public EntityStoryInfo apply(ContentListBean src) throws Exception {
                        return createEntityStoryInfo(src);
                    }
                })
                .subscribe(new Consumer<EntityStoryInfo>() {
                    @Override
                    public void accept(EntityStoryInfo entityStoryInfo) throws Exception {
                        entityStoryInfoList.add(entityStoryInfo);
                    }
                });

        return entityStoryInfoList.toArray(new EntityStoryInfo[entityStoryInfoList.size()]);
    }

    /**
     * Copies a NewChannelInfo field by field, mapping ChannelId to the profile id and Id to the
     * published version id. The two blob URLs and the origin blob id are not copied, and a null
     * src throws on the first getter.
     */
    public static EntityChannelInfo toEntityChannelInfo(NewChannelInfo src) {
        EntityChannelInfo des = new EntityChannelInfo();
        des.setAutoSubscribed(src.isIsAutoSubscribed());
        des.setChannelProfileId(src.getChannelId());
        des.setChannelProfilePublishedVersionId(src.getId());
        des.setCoverImageBlobId(src.getCoverImageBlobId());
        des.setCoverImageRelativePathWithSignature(src.getCoverImageRelativePathWithSignature());
        des.setCoverImageOriginRelativePathWithSignature(src.getCoverImageOriginRelativePathWithSignature());
        des.setDescription(src.getDescription());
        des.setName(src.getName());
        des.setSubscribed(src.isIsSubscribed());
        return des;
    }
}
