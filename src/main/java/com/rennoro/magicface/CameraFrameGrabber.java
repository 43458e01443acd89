package com.rennoro.magicface;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Use Camera Api to grab the face data and image and provide an interface to get them. 
 */
public class CameraFrameGrabber {
	private static final String LOGTAG = CameraFrameGrabber.class.getName();

	/**
	 * Index of the ring slot holding the newest converted frame; readers use it directly, so it
	 * must stay below maxByteBuffer.
	 */
	protected int curByteBuffer = 0;
	/**
	 * Number of ring slots; each slot owns one width*height*3 direct RGB buffer allocated in
	 * startPreview.
	 */
	protected int maxByteBuffer = 5;
	protected Camera mCamera;

	protected boolean mRGB_Mode = false;

	private int mCameraWidth = 0;
	private int mCameraHeight = 0;
	private SurfaceTexture mSurfaceTexture;

	private boolean m3DFeatures = false;

	private FaceData[] mFaceData;

	byte[] buffer1 = null;
	byte[] buffer2 = null;
	byte[] buffer3 = null;

	public int mFrameNbr = 0;
	boolean mNewFrameAvailable = false;

	private int mIdxOrientation = 1;
	private boolean mIsStopping = false;

	public void Set3DFeatures(boolean enable) {
		m3DFeatures = enable;
	}

	public void setDeviceOrientation(int idxOrientation) {
		mIdxOrientation = idxOrientation;
	}

	public CameraFrameGrabber() {
		super();

		mIsStopping = false;
	}

	/**
	 * Get an instance of the Camera object to perform camera operations
	 * @param front Boolean value, '1' => front camera, '0' => rear/back camera.
	 * @return Instance of the Camera object.
	 */
	public static Camera getCameraInstance(boolean front) {
		// Camera id 1 is taken for the front lens and 0 for the rear.
		Trace.d(LOGTAG, "Opening Camera");
		Camera c = null;
		int cameraId = 0;
		if (front) {
			cameraId = 1;
		} else {
			cameraId = 0;
		}

		try {
			c = Camera.open(cameraId);
			Trace.i(LOGTAG, "Camera opened");
		} catch (Exception e) {
			Trace.e(LOGTAG, "failed to open Camera");
		}
		return c;
	}

	/**
	 * Parameters/purposes set for the Camera
	 * @param width Width of the Camera Preview Frames
	 * @param height Height of the Camera Preview Frames
	 * @param front Active Camera Lens (Front/Rear)
	 */
	public void startPreview(int width, int height, boolean front) {
		Trace.d(LOGTAG, "Enter surfaceCreated function!");

		mIsStopping = false;
		
		int cameraNum = Camera.getNumberOfCameras();
		if (cameraNum < 1) {
			return;
		}

		// Only one Camera may be open at a time, so any earlier instance is released before
		// reopening.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}

		mCamera = getCameraInstance(front);
		if (mCamera == null) {
			return;
		}

		// set Camera parameters
		Camera.Parameters parameters = mCamera.getParameters();

		// set preview size and make any resize, rotate or reformatting changes here
		parameters.setPreviewSize(width, height);
		parameters.setPreviewFormat(ImageFormat.NV21);
		
		try {
			mCamera.setParameters(parameters);
		} catch (Exception e) {
			Trace.i(LOGTAG, "Exception when setting camera parameters : " + e.toString());
			return;
		}

		parameters = mCamera.getParameters();
		Trace.d(LOGTAG, "Camera Parameters: " + parameters.getPreviewSize().width); // width
		Trace.d(LOGTAG, "Camera Parameters: " + parameters.getPreviewSize().height); // height
		int iCPFormat = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat());
		Trace.d(LOGTAG, "Camera Parameters: " + iCPFormat); // bits per pixel of the preview format

		// The camera may not accept the requested size exactly, so the read-back size is what
		// conversion and texture upload use.
		mCameraWidth = parameters.getPreviewSize().width;
		mCameraHeight = parameters.getPreviewSize().height;

		// one RGB frame buffer per slot of the ring
		mFaceData = new FaceData[maxByteBuffer];
		for (int idx = 0; idx < maxByteBuffer; idx++) {
			mFaceData[idx] = new FaceData();

			// RGB output takes 3 bytes per pixel, so 640x480 needs 921600 bytes per slot.
			ByteBuffer ptrFrame = ByteBuffer.allocateDirect(mCameraWidth * mCameraHeight * 3);
			ptrFrame.order(ByteOrder.nativeOrder());
			mFaceData[idx].setPtrByteBufferYUV(ptrFrame);
		}

		try {
			// Preview needs a target surface even though frames are read through the callback;
			// texture name 0 is used until surfaceChanged supplies a real one.
			mSurfaceTexture = new SurfaceTexture(0);
			mCamera.setPreviewTexture(mSurfaceTexture);

			// NV21 reports 12 bits per pixel, so 640x480 needs 640*480*12/8 = 460800 bytes, plus
			// one.
			buffer1 = new byte[mCameraWidth * mCameraHeight * iCPFormat / 8 + 1];
			mCamera.addCallbackBuffer(buffer1);

			try {
				mCamera.setPreviewCallbackWithBuffer(bufPreviewCallback_);
			} catch (Exception e) {
				Trace.e(LOGTAG, "Exception when calling setPreviewCallbackWithBuffers : "
						+ e.toString());
				return;
			}

			mCamera.startPreview();
			Trace.d(LOGTAG, "setPreviewCallbackWithBuffers Done");
		} catch (IOException e) {
			Trace.d(LOGTAG, "Error setting camera preview: " + e.getMessage());
		}
	}

	public void surfaceChanged(int textureId) {
		Trace.d(LOGTAG, "Enter surfaceChanged function!");

		try {
			mCamera.stopPreview();
		} catch (Exception e) {

		}

		try {
			mSurfaceTexture = new SurfaceTexture(textureId);
			mCamera.setPreviewTexture(mSurfaceTexture);

			Camera.Parameters parameters = mCamera.getParameters();

			int iCPFormat = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat());
			Trace.d(LOGTAG, "Camera Parameters: " + parameters.getPreviewSize().width); // width
			Trace.d(LOGTAG, "Camera Parameters: " + parameters.getPreviewSize().height); // height
			Trace.d(LOGTAG, "Camera Parameters: " + iCPFormat); // bits per pixel of the preview format

			// The same buffer1 allocated in startPreview is re-queued, so startPreview must have
			// run first.
			mCamera.addCallbackBuffer(buffer1);

			try {
				mCamera.setPreviewCallbackWithBuffer(bufPreviewCallback_);
			} catch (Exception e) {
				Trace.d(LOGTAG, "Exception when calling setPreviewCallbackWithBuffers : "
						+ e.toString());
				return;
			}
			mCamera.startPreview();
		} catch (IOException e) {
			Trace.d(LOGTAG, "Error setting camera preview: " + e.getMessage());
		}

		mIsStopping = false;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void releasePreview() {
		Trace.d(LOGTAG, "Enter releasePreview function!");
		stopPreview();
	}

	public void stopPreview() {
		if (mCamera != null) {
			mIsStopping = true;
			
			Trace.d(LOGTAG, "Enter stopPreview!");
			mCamera.stopPreview();
			Trace.d(LOGTAG, "Enter setPreviewCallbackWithBuffer!");
			mCamera.setPreviewCallbackWithBuffer(null);

			Trace.d(LOGTAG, "Enter release!");
			mCamera.release();
			mCamera = null;
			Trace.d(LOGTAG, "Exit!");

		}
	}

	/**
	 * Returns 0 after stopPreview, which callers treat as "no video".
	 */
	public int getCameraPreviewWidth() {
		if (mCamera != null) {
			return mCameraWidth;
		} else {
			return 0;
		}
	}

	public int getCameraPreviewHeight() {
		if (mCamera != null) {
			return mCameraHeight;
		} else {
			return 0;
		}
	}

	Camera.PreviewCallback bufPreviewCallback_ = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] _data, Camera _camera) {
			
			// Frames arriving after stopPreview began are dropped and their buffer is not
			// re-queued.
			if(mIsStopping) {
				return ;
			}
			
			mFrameNbr++;
			
			// Advance to the next ring slot, wrapping at maxByteBuffer; with 5 slots, slot 4 is
			// followed by slot 0.
			int i = (curByteBuffer + 1) % maxByteBuffer;

			MagicFaceApi.rennoroMagicFaceConvertYUVtoRGB(_data,
					mFaceData[i].getPtrByteBufferFrame(), mCameraWidth, mCameraHeight);
			mFaceData[i].setNewFrameAvailable(true);
			
			curByteBuffer = i;
			mNewFrameAvailable = true;
			
			// hand the preview buffer back to the camera for the next frame
			if(!mIsStopping){
				// With setPreviewCallbackWithBuffer the camera only delivers frames into queued
				// buffers, so skipping this re-queue stops the callback for good.
				_camera.addCallbackBuffer(_data);
			}
		}
	};

	/**
	 * Returns null until the first frame has been converted.
	 */
	public FaceData getCurrentFaceData() {
		FaceData fd = null;
		try {
			if (mNewFrameAvailable) {
				fd = mFaceData[curByteBuffer];
			} else {
				mNewFrameAvailable = false;
			}
		} catch (Exception e) {
		}
		return fd;
	}

	/**
	 * Call this function to get the current RGB frame in the internal buffer.
	 * @return Current Frame should not release explicitly
	 */
	public ByteBuffer grabVideoFrameAsByteBuffer() {

		ByteBuffer bb = null;

		try {
			if (mNewFrameAvailable) {
				bb = mFaceData[curByteBuffer].getPtrByteBufferFrame();
			} else {
				mNewFrameAvailable = false;
			}
		} catch (Exception e) {
		}

		return bb;
	}
	
	/**
	 * Reads the current slot without checking mNewFrameAvailable, and returns null if the buffer
	 * is not array-backed or no slot exists yet.
	 */
	public byte[] grabVideoFrameAsByteArray(){
		byte[] ba = null;
		try {
			ba = mFaceData[curByteBuffer].getPtrByteBufferFrame().array();
		} catch (Exception e) {
		}

		return ba;
	}
}
