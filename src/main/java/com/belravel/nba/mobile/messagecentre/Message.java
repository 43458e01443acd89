/*
 * Holds one message-centre entry, either a push message whose fields Gson fills from the annotated
 * JSON keys, or a wrapper around a Rover notification, and orders entries newest first.
 */
package com.belravel.nba.mobile.messagecentre;

import com.google.gson.annotations.SerializedName;

import io.rover.campaigns.notifications.domain.Notification;

import java.util.Date;

class Message implements Comparable<Message>
{
	@SerializedName("alert")
	private String mAlert;
	
	@SerializedName("app_id")
	private String mAppId;
		
	@SerializedName("badge")
	private String mBadge;
	
	@SerializedName("payload")
	private String mPayload;
	
	@SerializedName("receive_time")
	private long mReceiveTime;
		
	@SerializedName("sound")
	private String mSound;
	
	@SerializedName("tag")
	private String mTag;
	
	/**
	 * Non-null only when built with the Notification constructor; isRoverMessage and compareTo
	 * test it to decide which field holds the message's time.
	 */
	private io.rover.campaigns.notifications.domain.Notification roverMessage = null;

	//Constructor
	public  Message() {
		roverMessage = null;
	}

	public  Message(io.rover.campaigns.notifications.domain.Notification n) {
		roverMessage = n;
	}

	//Getters
	public String getAlert() {
		return mAlert;
	}
	public String getAppId() {
		return mAppId;
	}
	public String getBadge() {
		return mBadge;
	}
	public String getPayload() {
		return mPayload;
	}
	public long getReceiveTime() {
		return mReceiveTime;
	}
	public String getSound() {
		return mSound;
	}	
	public String getTag() {
		return mTag;
	}

	public boolean isRoverMessage() { return (roverMessage != null); }

	public io.rover.campaigns.notifications.domain.Notification getRoverMessage() { return roverMessage; }


	@Override
	public int compareTo(Message another)
	{
		// Rover messages use their delivery date, while others treat receive_time as milliseconds
		// since the epoch. Comparing the other date to this one gives descending order: with times
		// 1000 and 2000, the first compared to the second returns a positive value, so 2000 sorts
		// first.
		Date date = isRoverMessage() ? roverMessage.getDeliveredAt() : new Date(mReceiveTime);
		Date res = another.isRoverMessage() ? another.getRoverMessage().getDeliveredAt() : new Date(another.mReceiveTime); // sort backwards, most recent first
		return res.compareTo(date);
	}
}
