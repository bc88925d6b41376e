/*
 * Pairs a status string with a list of ZoomDtlsItem entries, each a plain getter and setter field;
 * toString embeds the list's own toString output.
 */
package com.obvonix.avision.zoom.model;

import java.util.ArrayList;

public class ZoomMeetingListResponseModel {

	private ArrayList<ZoomDtlsItem> zoomDtls;

	private String status;

	public void setZoomDtls(ArrayList<ZoomDtlsItem> zoomDtls){
		this.zoomDtls = zoomDtls;
	}

	public ArrayList<ZoomDtlsItem> getZoomDtls(){
		return zoomDtls;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"ZoomMeetingListResponseModel{" + 
			"zoom_dtls = '" + zoomDtls + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
