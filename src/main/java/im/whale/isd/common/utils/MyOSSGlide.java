/*
 * Image-loading helper built on WOSGlide. svgIntoImage resolves a resource key to a URL through
 * URLConst. It then loads SVG URLs with Glide as a PictureDrawable and passes other URLs to the
 * inherited loadImage.
 */
package im.whale.isd.common.utils;

import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tellalor.base.utils.GlideUrlUtils;

import im.whale.isd.common.URLConst;
import im.whale.isd.common.utils.glide.SvgSoftwareLayerSetter;
import im.whale.wos.WOSGlide;

public final class MyOSSGlide extends WOSGlide {

    private static boolean isSvg(String url) {
        try {
            // Only the last path segment is checked, without regard to case, so query strings do
            // not affect the result. Parse failures are printed and treated as not SVG.
            Uri uri = Uri.parse(url);
            String name = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(name) && name.toLowerCase().endsWith(".svg")) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void svgIntoImage(ImageView imageView, String key) {
        key = URLConst.getResourceUrl(key);
        if (isSvg(key)) {
            // The SVG request attaches SvgSoftwareLayerSetter as its listener and loads the key
            // after passing it through GlideUrlUtils.deform.
            Glide.with(imageView.getContext())
                    .as(PictureDrawable.class)
                    .listener(new SvgSoftwareLayerSetter())
                    .load(GlideUrlUtils.deform(key))
                    .into(imageView);
        } else {
            loadImage(key, imageView);
        }
    }
}
