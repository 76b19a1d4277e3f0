package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.Log;
import android.widget.ImageView;

import com.welvelix.quicktouch.MyApplication;

public final class FlashlightToggle  extends BooleanStateToggle{	
	/**
	 * Static, so every instance shares this lock. Only one of them can touch the camera at a time.
	 */
	private static Object lock = new Object();

	public FlashlightToggle(ImageView iv) {
		super(iv);
	}

	/**
	 * Reads the camera cached in the application, or null if none is cached.
	 */
	private Camera getCamera() {
		Camera camera = null;
		MyApplication myApp = null;
		synchronized(this) {
			myApp = MyApplication.getInstance();
			if( myApp != null ) {
				camera = myApp.getCamera();
			}
		}
		return camera;
	}
	
	private boolean setTorch(boolean torchOn) {
		boolean success = false;

		// ensure only one access at a time for the device
		synchronized( lock ) {
			try {
				// obtain active camera instance or open
				Camera currentCamera = getActiveCamera();
				if( currentCamera == null ) {
					currentCamera = openCamera();
				}
				
				// Torch ON
				if( torchOn ) {
					// try turning the torch on and return the result
					if( currentCamera != null ) {
						Parameters parameters = currentCamera.getParameters();
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
						currentCamera.setParameters(parameters);
						// Starting the preview is what turns the torch on here. Setting the flash
						// mode comes first.
						currentCamera.startPreview();
						success = true;
					}
				}
				// Torch OFF
				else {
					// stop the preview and set flash mode to OFF
					if( currentCamera != null ) {
						Parameters parameters = currentCamera.getParameters();
						parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
						currentCamera.setParameters(parameters);
						currentCamera.stopPreview();
					}
					// release the camera as we do not need it any more
					if (currentCamera != null) {
						// The camera is released before its cached reference is cleared, so the
						// next use opens a new one.
						currentCamera.release();
						clearCachedCamera();
						success = true;
					}
				}
			} catch( Exception e ) {
				// On any error the camera is released, its cached reference dropped and success stays false.
				Camera failedCamera = getCamera();
				if( failedCamera != null ) {
					failedCamera.release();
				}
				clearCachedCamera();
			}
		}

		return success;
	}
	
	
			
	/**
	 * Open the camera and cache its reference.
	 */
	private Camera openCamera() {
		Camera camera = getCamera();
		if( camera == null ) {
			try {
				// The open is attempted only when nothing is cached. Failures are logged and
				// return null.
				camera = Camera.open();
			} catch( Exception e ) {
				Log.e("Camera Error. Failed to Open Camera. Error: ", e.getMessage());
			}
		}
		
		MyApplication myApp = null;
		synchronized(this) {
			myApp = MyApplication.getInstance();
			if(myApp != null && camera != null) {
				myApp.setCamera(camera);
			}
		}

		return camera;
	}
	
	private void clearCachedCamera() {
		MyApplication myApp = null;
		synchronized(this) {
			myApp = MyApplication.getInstance();
			if(myApp != null) {
				myApp.setCamera(null);
			}
		}
	}
	
		
	/**
	 * Obtain the active camera instance.
	 */
	private Camera getActiveCamera() {
		// With no cached camera, getParameters() throws. That takes the reopen path below, so this
		// method also opens a camera when none exists.
		Camera camera = getCamera();
		Parameters parameters = null;
		
        try {
        	// try to access Parameters
        	parameters = camera.getParameters();
        } catch(Exception e) {
        	// encountered an error obtaining Parameters, need to recreate camera
        	clearCachedCamera();
        	camera = openCamera();
        	if( camera != null ) {
	        	try {
	        		// try to access Parameters again
	        		parameters = camera.getParameters();
	        	} catch(Exception ex) {
	                camera.release();
	                clearCachedCamera();
	                camera = null;
	        	}
        	}
        }
        
		return camera;
	}


	@Override
	public final int toggle(Context context) {
		boolean toggleTo = !enabled;
		
		PackageManager pm = context.getPackageManager();
        // On devices without a flash the state never changes, and the icon just shows the current
        // flag.
        boolean supported = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        
        if( supported ) {
        	if (setTorch(toggleTo)) {
                enabled = toggleTo;
            }
        }
		
		icon.setSelected(enabled);
		return enabled ? 1 : 0;
	}

    @Override
    public final boolean queryState(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean supported = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        boolean value = false;
        
        synchronized( lock ) {
        	// Use an existing reference to the camera if available otherwise null
        	Camera camera = null;
        	
        	//  Check camera support
        	if( supported ) {
        		// get camera instance
        		camera = getCamera();
        		
        		// camera available, check torch
        		if( camera != null ) {
        			try {
                        Parameters parameters = camera.getParameters();
                        String flashMode = parameters.getFlashMode();
                        if( Parameters.FLASH_MODE_TORCH.equalsIgnoreCase( flashMode ) ) {
                        	value = true;
                        }
        			} catch (Exception e) {
        				// An unusable cached camera is dropped so the next toggle opens a fresh
        				// one.
        				clearCachedCamera();
        			}
        		}
        	}
        }

        return value;
    }

}
