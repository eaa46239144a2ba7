/*
 * Holds typed references to the views of the R.layout.activity_image_capture layout: a CameraX
 * PreviewView, a VideoView, a zoomable PhotoView, a FocusImageView, and a nested
 * ViewCaptureLayoutBinding for the included capture layout. Callers get an instance from one of
 * the two inflate methods or from bind on a view that is already inflated. Either way, bind looks
 * up every view once and fails with an exception if any is absent, so each public field is
 * non-null afterwards.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import im.whale.isd.R;
import im.whale.isd.common.databinding.ViewCaptureLayoutBinding;
import im.whale.isd.common.widget.capture.FocusImageView;

public final class ActivityImageCaptureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FocusImageView focusView;

    @NonNull
    public final PhotoView imagePhoto;

    /**
     * A nested binding, not a raw view; bind wraps the view found under R.id.include_capture with
     * ViewCaptureLayoutBinding.bind.
     */
    @NonNull
    public final ViewCaptureLayoutBinding includeCapture;

    /**
     * Not a child lookup: bind fills this with the root view cast to FrameLayout, so it is the
     * same object that getRoot returns.
     */
    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final VideoView video;

    @NonNull
    public final PreviewView videoPreview;

    private ActivityImageCaptureBinding(@NonNull FrameLayout rootView, @NonNull FocusImageView focusView,
            @NonNull PhotoView imagePhoto, @NonNull ViewCaptureLayoutBinding includeCapture,
            @NonNull FrameLayout layout, @NonNull VideoView video,
            @NonNull PreviewView videoPreview) {
        this.rootView = rootView;
        this.focusView = focusView;
        this.imagePhoto = imagePhoto;
        this.includeCapture = includeCapture;
        this.layout = layout;
        this.video = video;
        this.videoPreview = videoPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the returned root has no parent until
        // the caller adds it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when the view is not attached, so LayoutInflater can build
        // layout params for the root from it; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_image_capture, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageCaptureBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The id is stored before each lookup so that, when the block is left early, id still
            // names the view that was not found.
            id = R.id.focus_view;
            FocusImageView focusView = ViewBindings.findChildViewById(rootView, id);
            if (focusView == null) {
                break missingId;
            }

            id = R.id.image_photo;
            PhotoView imagePhoto = ViewBindings.findChildViewById(rootView, id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = R.id.include_capture;
            View includeCapture = ViewBindings.findChildViewById(rootView, id);
            if (includeCapture == null) {
                break missingId;
            }
            // Runs only after the include view is confirmed present; a failure inside this nested
            // bind is raised by that call, not reported by this method.
            ViewCaptureLayoutBinding binding_includeCapture = ViewCaptureLayoutBinding.bind(includeCapture);

            // A ClassCastException here means the layout's root is not a FrameLayout; it happens
            // before video and video_preview are looked up.
            FrameLayout layout = (FrameLayout) rootView;

            id = R.id.video;
            VideoView video = ViewBindings.findChildViewById(rootView, id);
            if (video == null) {
                break missingId;
            }

            id = R.id.video_preview;
            PreviewView videoPreview = ViewBindings.findChildViewById(rootView, id);
            if (videoPreview == null) {
                break missingId;
            }

            return new ActivityImageCaptureBinding((FrameLayout) rootView, focusView, imagePhoto,
                    binding_includeCapture, layout, video, videoPreview);
        }
        // Only reached through a break, so id is the first missing one in lookup order. For
        // example, if video and video_preview were both absent, the message names video, formatted
        // as package:id/video.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
