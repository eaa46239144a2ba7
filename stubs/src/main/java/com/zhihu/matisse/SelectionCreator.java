// Stand-in for the Matisse image and video picker (com.zhihu.matisse), which no registry here serves.
// On forResult, asks the system's document chooser for items of the chosen types.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * On forResult, opens the system's ACTION_GET_CONTENT chooser, where Matisse opens its own picker
 * screen. Only the media types and the limits shape the request, and the limits only decide
 * whether more than one item may be picked.
 */
public final class SelectionCreator {
    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private int maxImageSelectable;
    private int maxVideoSelectable;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /**
     * Accepts values below one, which Matisse refuses with an IllegalArgumentException.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        maxImageSelectable = -1;
        maxVideoSelectable = -1;
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        this.maxSelectable = -1;
        this.maxImageSelectable = maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable;
        return this;
    }

    // The options below shape the picker's own screen, which the system chooser has no use for.

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        return this;
    }

    public void forResult(int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(pickIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void forResult(ActivityResultLauncher<Intent> launcher) {
        try {
            launcher.launch(pickIntent());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Intent pickIntent() {
        boolean images = false;
        boolean videos = false;
        for (MimeType type : mimeTypes) {
            images |= type.toString().startsWith("image/");
            videos |= type.toString().startsWith("video/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (images && videos) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        } else {
            intent.setType(videos ? "video/*" : "image/*");
        }
        int max = maxSelectable > 0 ? maxSelectable : maxImageSelectable + maxVideoSelectable;
        return intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
    }
}
