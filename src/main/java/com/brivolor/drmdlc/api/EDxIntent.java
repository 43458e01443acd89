package com.brivolor.drmdlc.api;

/**
 * Describes the intent type        
 * 
 */
public	enum EDxIntent {
	/** Peek the content **/
	DX_INTENT_PEEK ,
	/** Play the content **/
	DX_INTENT_PLAY ,
	/** Display the content **/
	DX_INTENT_DISPLAY ,
	/** Execute the content **/
	DX_INTENT_EXECUTE ,
	/** Print the content **/
	DX_INTENT_PRINT ,
	/** Set the content as ringtone **/
	DX_INTENT_RINGTONE ,
	/** Play the content automatically **/
	DX_INTENT_AUTO_PLAY ,
	/** Display the content automatically **/
	DX_INTENT_AUTO_DISPLAY ,
	/** DTCP intent **/
	DX_INTENT_DTCP,
	
	/**
	 * DX_NUM_OF_INTENTS is a count of the intents above, not a usable intent. It must stay last.
	 */
	DX_NUM_OF_INTENTS
}
