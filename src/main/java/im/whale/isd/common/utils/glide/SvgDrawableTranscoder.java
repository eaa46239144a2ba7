/*
 * Takes a decoded SVG resource, records it into a Picture and wraps that in a PictureDrawable
 * resource for display. The options argument is not read.
 */
package im.whale.isd.common.utils.glide;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Turns a decoded SVG into a drawable Glide can show: the SVG rendered into a Picture.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Nullable
    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        Picture picture = toTranscode.get().renderToPicture();
        // The drawable is returned as a plain SimpleResource, so there is no pooled bitmap to
        // recycle.
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
