package im.whale.isd.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player for a list item: a cover picture shows until playback starts, and a stop puts the
 * item back to its cover.
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {
    private final ImageView coverImage;

    public MultiSampleVideo(Context context) {
        this(context, null);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadCoverImage(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(coverImage);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        coverImage.setVisibility(GONE);
    }

    public void onClickStop(String url, Object extra) {
        onVideoReset();
        coverImage.setVisibility(VISIBLE);
    }
}
