/*
 * Unity player activity that owns a single CameraFrameGrabber, created on first use. The
 * initialize method opens the camera and starts its preview. The texture method then feeds the
 * newest RGB frame to the native tracker and copies it into a GL texture. Both it and the grab
 * method return early until initialize has run; release closes the camera.
 */
package com.rennoro.magicface;

import android.opengl.GLES20;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.nio.ByteBuffer;

public class MagicFaceActivity extends UnityPlayerActivity {
	
	private static final String LOGTAG = MagicFaceActivity.class.getName();
	
	public CameraFrameGrabber mCameraFrameGrabber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Trace.d(LOGTAG, "onCreate called!");

	}
	
	public void rennoroMagicFaceInitializeVideoCapture(int resolution, boolean front) {
		Trace.d(LOGTAG, "Enter StartCameraAndInitialize function!");
		
		if (mCameraFrameGrabber == null) {			
			mCameraFrameGrabber = new CameraFrameGrabber();
		}	

		// int resolution, 0.QVGA; 1.VGA; 2.720P;
	    // boolean front, 0.rear; 1.front
		switch (resolution) {
		case 0:
			mCameraFrameGrabber.startPreview(320, 240, front);
			break;
		case 2:
			mCameraFrameGrabber.startPreview(1280, 720, front);
			break;
		default:
			mCameraFrameGrabber.startPreview(640, 480, front);
			break;
		}

		try {
			// Blocks the caller for 100 ms after the preview starts; an interrupt is only printed.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void rennoroMagicFaceReleaseVideoCapture() {
		
		if (mCameraFrameGrabber != null) {
			mCameraFrameGrabber.releasePreview();
		}
	}
	
	public byte []rennoroGrabVideoFrame()
	{
		byte []bytes = null;
		
		if(mCameraFrameGrabber == null) {
			return null;
		}
		
		bytes = mCameraFrameGrabber.grabVideoFrameAsByteArray();

		return bytes;
	}
	
	public void rennoroMagicFaceTextureVideo(int textureId, int orientation) {
		
		if(mCameraFrameGrabber == null) {
			return ;
		}

		mCameraFrameGrabber.Set3DFeatures(false);
		// Both read 0 while no camera is open, which makes the next check return early.
		int mVideoFrameWidth = mCameraFrameGrabber.getCameraPreviewWidth();
		int mVideoFrameHeight = mCameraFrameGrabber.getCameraPreviewHeight();

		if(mVideoFrameWidth == 0 || mVideoFrameHeight ==0) {
			return ;
		}

		mCameraFrameGrabber.setDeviceOrientation(orientation);
		// Null until the preview callback has filled a first frame.
		FaceData fd = mCameraFrameGrabber.getCurrentFaceData(); 
		if (fd == null) {
			return ;
		}
		ByteBuffer vidCourant = fd.getPtrByteBufferFrame();
		// Clears the slot's flag, so tracking runs once per camera frame while the upload below
		// runs on every call.
		boolean newFrame = fd.getNewFrameAvailable();
		
		if (vidCourant != null) {
			if (newFrame) {
				MagicFaceApi.rennoroMagicFaceTrackNonRigidFaces(vidCourant, orientation, 1, mVideoFrameWidth, mVideoFrameHeight);
			}
			int videoTextureID = textureId;
			// Needs a current GL context, and the texture must already have RGB storage of at
			// least the preview size, since glTexSubImage2D only updates existing storage.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, videoTextureID);
			GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, mVideoFrameWidth,
					mVideoFrameHeight, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, vidCourant);
		}
	}
}
