/*
 * One video of the video list: its name, chapter name and status ("1" for a playable video), read
 * directly from the public fields.
 */
package com.obvonix.avision.Pojo;

public class YouTubeSetGet {
    public String name, chapterName, videoStatus;
}
