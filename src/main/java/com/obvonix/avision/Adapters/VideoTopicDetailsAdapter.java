/*
 * Lists one subject's videos in the video screen's horizontal rows, the same way
 * TrendingVideoListAdapter lists the trending ones.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;

import com.obvonix.avision.Pojo.YoutubeSetterGetter;

import java.util.ArrayList;

public class VideoTopicDetailsAdapter extends TrendingVideoListAdapter {

    public VideoTopicDetailsAdapter(Context context, ArrayList<YoutubeSetterGetter> videoList) {
        super(context, videoList);
    }
}
