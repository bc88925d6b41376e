/*
 * Mutable holder for one Zoom meeting entry: identifiers, schedule, class labels and join
 * credentials. Each is a String with a getter and setter and no validation.
 */
package com.obvonix.avision.zoom.model;

public class ZoomDtlsItem {
	
	private String subjectId;

	/**
	 * Copied by the activity into Const.JWT_TOKEN_ZOOM before SDK initialization.
	 */
	private String jwtToken;

	/**
	 * Set by the activity from intent extras rather than from the server reply, and shown with a
	 * "Date -> " prefix.
	 */
	private String zoomDate;

	private String section;

	private String modifiedDate;

	/**
	 * Displayed twice by the adapter, once as the topic and once after the "Class -> " prefix.
	 */
	private String classOrYear;

	/**
	 * Used with zoomId when joining; the activity reads both from the server's credential object.
	 */
	private String zoomPassword;

	/**
	 * Passed to the SDK as the meeting number.
	 */
	private String zoomId;

	/**
	 * Never set by the activity; the adapter's topic label shows classOrYear instead.
	 */
	private String topicName;

	private String id;

	private String chapterId;

	private String createdDate;

	private String zoomTime;

	public void setSubjectId(String subjectId){
		this.subjectId = subjectId;
	}

	public String getSubjectId(){
		return subjectId;
	}

	public void setJwtToken(String jwtToken){
		this.jwtToken = jwtToken;
	}

	public String getJwtToken(){
		return jwtToken;
	}

	public void setZoomDate(String zoomDate){
		this.zoomDate = zoomDate;
	}

	public String getZoomDate(){
		return zoomDate;
	}

	public void setSection(String section){
		this.section = section;
	}

	public String getSection(){
		return section;
	}

	public void setModifiedDate(String modifiedDate){
		this.modifiedDate = modifiedDate;
	}

	public String getModifiedDate(){
		return modifiedDate;
	}

	public void setClassOrYear(String classOrYear){
		this.classOrYear = classOrYear;
	}

	public String getClassOrYear(){
		return classOrYear;
	}

	public void setZoomPassword(String zoomPassword){
		this.zoomPassword = zoomPassword;
	}

	public String getZoomPassword(){
		return zoomPassword;
	}

	public void setZoomId(String zoomId){
		this.zoomId = zoomId;
	}

	public String getZoomId(){
		return zoomId;
	}

	public void setTopicName(String topicName){
		this.topicName = topicName;
	}

	public String getTopicName(){
		return topicName;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setChapterId(String chapterId){
		this.chapterId = chapterId;
	}

	public String getChapterId(){
		return chapterId;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setZoomTime(String zoomTime){
		this.zoomTime = zoomTime;
	}

	public String getZoomTime(){
		return zoomTime;
	}

	/**
	 * Lists all thirteen fields with snake_case labels; a null field prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"ZoomDtlsItem{" + 
			"subject_id = '" + subjectId + '\'' + 
			",jwt_token = '" + jwtToken + '\'' + 
			",zoom_date = '" + zoomDate + '\'' + 
			",section = '" + section + '\'' + 
			",modified_date = '" + modifiedDate + '\'' + 
			",class_or_year = '" + classOrYear + '\'' + 
			",zoom_password = '" + zoomPassword + '\'' + 
			",zoom_id = '" + zoomId + '\'' +
			",topic_name = '" + topicName + '\'' + 
			",id = '" + id + '\'' + 
			",chapter_id = '" + chapterId + '\'' + 
			",created_date = '" + createdDate + '\'' + 
			",zoom_time = '" + zoomTime + '\'' + 
			"}";
		}
}
