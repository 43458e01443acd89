/*
 * Static JNI bindings to the native face library, loaded once when the class is first used. The
 * Java side passes frames through direct ByteBuffers.
 */
package com.rennoro.magicface;

import java.nio.ByteBuffer;

public class MagicFaceApi {
	
	static {
        // Throws UnsatisfiedLinkError at class initialization if the library cannot be found.
        System.loadLibrary("rennoroMagicFace");
    }
	
	private static final String LOGTAG = MagicFaceApi.class.getName();
	
	/**
	 * Orientation codes 0 to 3 for the native calls' orientation arguments.
	 */
	static int sOrientationLandscape 		= 0;
	static int sOrientationPortrait 		    = 1;
	static int sOrientationReverseLandscape 	= 2;
	static int sOrientationReversePortrait 	= 3;
	
	private int mOrientation = sOrientationPortrait;
	
	public native static void rennoroMagicFaceInitialize(ByteBuffer ptrFacesDetected,
													   ByteBuffer ptrVectorFEnergy,
													   ByteBuffer ptrDataSet,
													   int videoFrameWidth, int videoFrameHeight,
													   int isFlip, double incrementVideoFrame,
													   int orientation, int flag3D);
	
	public native static int rennoroMagicFaceTrackNonRigidFaces(ByteBuffer ptrImage, int iOrientation, int trackingMethodSelection,
			   int width, int height);
	
	/**
	 * The grabber calls this for each preview frame, writing into a direct buffer of
	 * width*height*3 bytes.
	 */
	public native static int rennoroMagicFaceConvertYUVtoRGB(byte[] ptrImage, ByteBuffer ptrVideo, int width, int height);
	
	public native static float[] rennoroMagicFaceGetFaceData(int face);
	public native static void rennoroMagicFaceRelease();
	
	public int getOrientation() {
		return mOrientation;
	}
	
	public void release(){rennoroMagicFaceRelease();}
}
