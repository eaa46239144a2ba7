/*
 * A small popup that shows a screenshot thumbnail loaded with Glide from localPath. Tapping the
 * image passes url to ItemListener.onItemClick, and dismissal is forwarded to onDismiss. The load
 * in initView runs while localPath is still null; setData supplies both paths and reloads the
 * image.
 */
package im.whale.isd.videoShop.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import im.whale.isd.R;

public class VideoRecordScreenShotPopupWindows extends PopupWindow implements PopupWindow.OnDismissListener {

    private String localPath;
    private String url;
    private ImageView imageView;

    public interface ItemListener {
        void onDismiss();

        void onItemClick(String url);
    }

    private ItemListener listener;

    public VideoRecordScreenShotPopupWindows(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        setClippingEnabled(false);
        setOutsideTouchable(true);
        //加入白边注释代码
        setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体的宽和高
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_104));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.dp_64));
        setAnimationStyle(R.style.PopupWindowAnim);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_video_record_screenshot, null);

        imageView = view.findViewById(R.id.iv_img);
        // url is read at tap time, so the value from the latest setData is passed.
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(url);
            }
        });
        Glide.with(imageView).load(localPath).into(imageView);
        setOnDismissListener(this);

        setContentView(view);
    }

    /**
     * Both values are stored; the image reloads only when imageView was found in the layout.
     */
    public void setData(String localPath, String url) {
        this.localPath = localPath;
        this.url = url;
        if (imageView != null) {
            Glide.with(imageView).load(localPath).into(imageView);
        }
    }


    public void setItemClickListener(VideoRecordScreenShotPopupWindows.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
