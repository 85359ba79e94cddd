/*
 * Shows a live camera preview and decodes each preview frame with ZXing, reporting results and
 * failures to a listener. onCreate asks for the camera permission, and onResume or a granted
 * permission opens the camera. The preview starts only once both the camera is open and the
 * surface exists, whichever comes last. onPause stops and releases the camera so the next resume
 * can reopen it. setListener must be called before the camera opens, because every callback calls
 * the listener directly.
 */
package com.bramero.spsdistributor.ui.barcode_reader;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Camera preview that decodes barcodes from the preview frames with ZXing and reports each hit
 * to its listener as a Barcode.
 */
public class BarcodeReaderFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * This code ties the request made in onCreate to the result handled in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1;

    private BarcodeReaderListener listener;
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * surfaceReady is set by the surface callbacks and checked by startPreview, because the camera
     * and the surface become ready in either order.
     */
    private boolean surfaceReady;

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();

        void onBitmapScanned(SparseArray<Barcode> sparseArray);
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasCameraPermission()) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview callback is cleared before release, so no frame is delivered to a released
        // camera. Nulling the field lets openCamera reopen it on the next resume.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If the grant arrives while the fragment is not resumed, the next onResume opens
                // the camera instead.
                if (isResumed()) {
                    openCamera();
                }
            } else {
                // An empty result array, as when the request is cancelled, is also reported as a
                // denial.
                listener.onCameraPermissionDenied();
            }
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        // Both onResume and a permission grant may call openCamera, so an already open camera is
        // kept.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            listener.onScanError(e.getMessage());
            return;
        }
        // The activity runs in portrait, so the landscape sensor image is turned for display.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        startPreview();
    }

    private void startPreview() {
        // Both openCamera and surfaceCreated call this method, and only the second of them to run
        // actually starts the preview.
        if (camera != null && surfaceReady) {
            try {
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            } catch (IOException e) {
                listener.onScanError(e.getMessage());
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Runs on the main thread, the thread that opened the camera. A frame is tried as the sensor
     * gives it and then turned a quarter, so a 1D code reads whether it lies along the sensor or
     * along the portrait screen.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // With the default NV21 preview format, the first width×height bytes are the luminance
        // plane, and that plane is all ZXing reads here.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            // The rotated buffer has its width and height swapped, so they are passed in reverse
            // order.
            result = decode(rotate(data, size.width, size.height), size.height, size.width);
        }
        if (result != null) {
            Barcode barcode = new Barcode();
            barcode.rawValue = result.getText();
            barcode.displayValue = result.getText();
            barcode.format = toBarcodeFormat(result);
            // Every frame that decodes is reported, so a code held in view is reported again and
            // again.
            listener.onScanned(barcode);
        }
    }

    private Result decode(byte[] data, int width, int height) {
        // The whole frame is scanned, with no crop.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** Turns the luminance (Y) plane of an NV21 frame a quarter clockwise. */
    private byte[] rotate(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Source pixel (x, y) goes to row x, column height−1−y. With width 4 and height 2,
                // pixel (0,0) lands at index 1 and pixel (0,1) at index 0.
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }

    private int toBarcodeFormat(Result result) {
        switch (result.getBarcodeFormat()) {
            case AZTEC: return Barcode.AZTEC;
            case CODABAR: return Barcode.CODABAR;
            case CODE_39: return Barcode.CODE_39;
            case CODE_93: return Barcode.CODE_93;
            case CODE_128: return Barcode.CODE_128;
            case DATA_MATRIX: return Barcode.DATA_MATRIX;
            case EAN_8: return Barcode.EAN_8;
            case EAN_13: return Barcode.EAN_13;
            case ITF: return Barcode.ITF;
            case PDF_417: return Barcode.PDF417;
            case QR_CODE: return Barcode.QR_CODE;
            case UPC_A: return Barcode.UPC_A;
            case UPC_E: return Barcode.UPC_E;
            // Formats not listed here are reported as 0.
            default: return 0;
        }
    }
}
