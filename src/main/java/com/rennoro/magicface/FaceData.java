/*
 * Holds one camera frame and the face tracking results for it. Each instance is one slot of the
 * camera grabber's ring of RGB frame buffers. setFaceData unpacks a flat float array into pose,
 * feature and triangle arrays. The getters return the internal arrays rather than copies, so
 * readers see later writes. The new-frame flag is set by the frame producer and cleared by the
 * first reader.
 */
package com.rennoro.magicface;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FaceData {

	private float[] mFacePose = new float[6];
	private float[] mFaceFeatures2D = new float[200];
	private int mNbrFaceDetected, mFaceFeatureSize, mNbrTriangles;
	private int[] mTriangles = new int[300];
	private ByteBuffer mFrame;
	
	public float[] mRawResults = new float[1];
	
	private boolean mNewFrameAvailable;
	
	/**
	 * Package-private, so only code in this package builds slots; the frame buffer stays null
	 * until setPtrByteBufferYUV is called.
	 */
	FaceData()
	{
 		mRawResults[0] = 0;
 		mNewFrameAvailable = false;
	}
	
	public float[] getCurrentPose() {
		return mFacePose;
	}

	public void setCurrentPose(float[] value) {
		System.arraycopy(value, 0, this.mFacePose, 0, value.length);
	}



	public float[] getFaceFeatures2D() {
		return mFaceFeatures2D;
	}

	public void setFaceFeatures2D(float[] value) {
		System.arraycopy(value, 0, this.mFaceFeatures2D, 0, value.length);
	}

	public int getFaceFeatureSize() {
		return mFaceFeatureSize;
	}

	public void setFaceFeatureSize(int faceFeatureSize) {
		this.mFaceFeatureSize = faceFeatureSize;
	}

	public int getNbrFaceDetected() {
		return mNbrFaceDetected;
	}

	public void setNbrFaceDetected(int nbrFaceDetected) {
		this.mNbrFaceDetected = nbrFaceDetected;
	}

	public int getNbrTriangles() {
		return mNbrTriangles;
	}

	public void setNbrTriangles(int nbrTriangles) {
		this.mNbrTriangles = nbrTriangles;
	}

	public int[] getTriangles() {
		return mTriangles;
	}

	/**
	 * Stores the caller's array itself, so later changes to it show through getTriangles.
	 */
	public void setTriangles(int[] triangles) {
		this.mTriangles = triangles;
	}

	public ByteBuffer getPtrByteBufferFrame() {
		return mFrame;
	}

	public void setPtrByteBufferYUV(ByteBuffer ptrByteBufferYUV) {
		this.mFrame = ptrByteBufferYUV;
	}
	
	/**
	 * Writes from the buffer's current position, then rewinds it to 0 so the next reader or upload
	 * starts at the first byte.
	 */
	public void put(byte[] ba)
	{
		mFrame.put(ba);
		((Buffer) mFrame).position(0);
	}
	
	/**
	 * Read-and-clear: only the first call after setNewFrameAvailable(true) returns true, so a
	 * frame is processed once even if polled often.
	 */
	public boolean getNewFrameAvailable()
	{
		if(mNewFrameAvailable)
		{
			mNewFrameAvailable = false;
			return true;
		}
		return false;
	}
	
	public void setNewFrameAvailable(boolean newFrameAvailable) {
		this.mNewFrameAvailable = newFrameAvailable;
	}
	
	public float[] getRawResults()
	{
		return mRawResults;
	}
	
	// layout: [faces, pose x6, feature size, features..., triangle count, triangle indices...]
	void setFaceData(final float[] results, boolean is3D)
	{
		// Example with is3D false and results [1, six pose values, 2, x0, y0, x1, y1, 1, a, b, c]:
		// faces 1, pose at 1 to 6, size 2 at 7, four feature values at 8 to 11, one triangle at
		// 12, indices at 13 to 15.
		int index = 0;
		
 		mRawResults = new float[results.length];
		System.arraycopy(results, 0, mRawResults, 0, results.length);
		
		mNbrFaceDetected = (int)results[index++];
		
		// With no face, only the raw copy and the face count change; pose, features and triangles
		// keep the previous frame's values.
		if(mNbrFaceDetected < 1)
			return;
		
		for(int j = 0; j < 6; j++)
		{
			mFacePose[j] = results[index++];
		}
		
		mFaceFeatureSize = (int)results[index++];
		
		int faceFeatureCount = 2;
		if(is3D) faceFeatureCount = 3;
		
		if ( (mNbrFaceDetected > 0) && (mFaceFeatureSize > 0) )
		{
			faceFeatureCount *= mFaceFeatureSize; 
			// Arrays only grow, so after a smaller result their tails still hold older values;
			// readers must use the stored counts.
			if(mFaceFeatures2D == null || mFaceFeatures2D.length < faceFeatureCount)
			{
				mFaceFeatures2D = new float[faceFeatureCount];
			}
		
			for(int j = 0; j < faceFeatureCount; j++)
			{
				mFaceFeatures2D[j] = results[index++];
			}
		
			mNbrTriangles = (int)results[index++];
			
			if(mTriangles == null || mTriangles.length < mNbrTriangles*3)
			{
				mTriangles = new int[mNbrTriangles*3];
			}
			
			
			for(int i = 0; i < mNbrTriangles * 3; i++)
			{
				mTriangles[i] = (int)results[index++];
			}
			
		}
	}
}
