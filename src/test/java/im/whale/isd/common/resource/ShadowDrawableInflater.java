package im.whale.isd.common.resource;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Resources made with the public constructor (the app's ResourcesProxy) load drawable classes
 * through the system class loader; on a device that one holds the framework, but in a Robolectric
 * run it holds the uninstrumented android-all jar, so a framework drawable named by class (the
 * progress bars' AnimationScaleListDrawable) is not a Drawable there. The inflater loads them
 * through the class loader of the framework itself, as a device does.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {
    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        Shadow.invokeConstructor(DrawableInflater.class, real, ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
