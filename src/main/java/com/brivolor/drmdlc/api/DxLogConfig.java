package com.brivolor.drmdlc.api;

/**
 * Configuration class for logger
 * 
 */
public class DxLogConfig{
	
	/**
	 * Log verbosity levels
	 */
	public static enum LogLevel{ 
		/** Log only errors */
		Error(10), 
		/** Log errors and warnings */
		Warning(30),
		/** Log errors, warnings and info messages */
		Info(40),
		/** Log error, warnings, information and debug messages */
		Debug(50),
		/** Log everything */
		Verbose(60);
		
		/**
		 * Larger values are more verbose: 10 is errors only and 60 is everything.
		 */
		public int getIntLogLevel(){ return mVal;}
		
		public static LogLevel fromInt(int i){ 
			switch(i){
			case 60:	return Verbose;
			case 50:	return Debug;
			case 40:	return Info;
			case 30: 	return Warning;
			case 10:	return Error;
			}
			// Any value other than the five defined levels, for example 20, yields null.
			return null;
		}
		
		private int mVal;
		private LogLevel(int i){ mVal = i;}
	}
		
	public DxLogConfig(LogLevel logLevel, int disableModules, String httpLogPath, boolean enableVideoStatistics) {
		
		mLogLevel = logLevel;
		mDisableModules = disableModules;
		mHttpLogPath = httpLogPath;
		mEnableVideoStatistics = enableVideoStatistics;
		
	}
	
	/**
	 * Without these arguments, no HTTP log path is set and video statistics are off.
	 */
	public DxLogConfig(LogLevel logLevel, int disableModules) {
		
		mLogLevel = logLevel;
		mDisableModules = disableModules;
		
		// assign defaults
		mHttpLogPath = null;
		mEnableVideoStatistics = false;

	}	

	/**
	 * Get module IDs to disable
	 * @return Disable modules bit flag field
	 */
	public int getDisableModules() {
		return mDisableModules;
	}
	
	/**
	 * Get log http folder path 
	 * @return http folder path for writing logs
	 */
	public String getHttpLogPath() {
		return mHttpLogPath;
	}
	
	/**
	 * Get log verbosity level
	 * @return log level
	 */
	public LogLevel getLogLevel() {
		return mLogLevel;
	}
	
	public String getPlayReadyLogPath() {
		
		// The PlayReady log path is a subfolder of the HTTP log path and is null whenever that
		// path is null.
		if (mHttpLogPath != null)
			return mHttpLogPath + "/PlayReady";
		else
			return null;
	}
	
	public boolean isVideoStatisticsEnabled() {
		return mEnableVideoStatistics;
	}
	
	private int mDisableModules;
	
	private LogLevel mLogLevel;
	
	private String mHttpLogPath;	
	
	private String mPlayReadyLogPath;
	
	private boolean mEnableVideoStatistics;
}
