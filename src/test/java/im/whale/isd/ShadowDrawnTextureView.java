package im.whale.isd;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host stand-in for the window's renderer, which Robolectric has not: on a device a texture view
 * gets its SurfaceTexture when it is first drawn once attached, and its listener hears of it with
 * the view's size. Here that happens at the main looper's next turn after the attach, once the
 * view is shown and laid out (else at the next layout that shows it). Detached, the view loses it
 * (the framework's own code), and gets a new one when attached and drawn again.
 */
@Implements(TextureView.class)
public class ShadowDrawnTextureView extends ShadowTextureView {
    @RealObject
    private TextureView texture;
    /** The window's tree observer that draws the view at its next layout, while it waits for one. */
    private ViewTreeObserver waiting;
    private final ViewTreeObserver.OnGlobalLayoutListener laidOut = this::draw;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, texture).onAttachedToWindow();
        texture.post(this::draw);
    }

    /** The renderer's first draw of the attached view: its surface, and the listener told. */
    private void draw() {
        boolean drawn = texture.isShown() && texture.getWidth() > 0 && texture.getHeight() > 0;
        if (waiting != null && (drawn || !texture.isAttachedToWindow())) {
            if (waiting.isAlive()) waiting.removeOnGlobalLayoutListener(laidOut);
            waiting = null;
        }
        if (!texture.isAttachedToWindow() || texture.isAvailable()) return;
        if (!drawn) {
            if (waiting == null) {
                waiting = texture.getViewTreeObserver();
                waiting.addOnGlobalLayoutListener(laidOut);
            }
            return;
        }
        SurfaceTexture surface = new SurfaceTexture(false);
        texture.setSurfaceTexture(surface);
        TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
        if (listener != null) listener.onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
