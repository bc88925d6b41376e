/*
 * Lists one subject's videos: the nested row of each subject on the video screen
 * (VideoCategoryTopicAdapter) and the subject's full list (YoutubeVideoActivity). The rows are
 * VideoLatestAdapter's, whose card layout (item_topic_details_adapter) is this adapter's; only the
 * argument order of the constructor differs.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;

import com.obvonix.avision.Pojo.YoutubeSetterGetter;

import java.util.ArrayList;

public class VideoTopicDetailsAdapter extends VideoLatestAdapter {

    public VideoTopicDetailsAdapter(Context context, ArrayList<YoutubeSetterGetter> videoList) {
        super(videoList, context);
    }
}
