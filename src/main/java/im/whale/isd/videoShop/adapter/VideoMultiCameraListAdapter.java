/*
 * Binds rows of a camera list where the user picks cameras to watch together. Each row shows the
 * name, a selected mark and an online or offline icon. A click toggles the item's select flag, but
 * only after several checks pass, and then reports the new state to the listener. The cap on
 * selections is read from a static count in P2PVideoMultipath2Activity. This adapter reads that
 * count but never updates it.
 */
package im.whale.isd.videoShop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.R;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.videoDevice.ui.P2PVideoMultipath2Activity;
import im.whale.isd.videoShop.bean.VideoDeviceBean;

public class VideoMultiCameraListAdapter extends BaseQuickAdapter<VideoDeviceBean, BaseViewHolder> {

      public VideoMultiCameraListAdapter() {
        super(R.layout.item_video_multi_camera_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDeviceBean item) {
        TextView tvCamera = helper.findView(R.id.tv_camera);
        tvCamera.setText(item.getSpName());
        ImageView ivSelected =  helper.findView(R.id.iv_selected);
        if (item.isSelect()) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.INVISIBLE);
        }

        ImageView ivCamera = helper.findView(R.id.iv_camera);
        // Only alive_status 1 counts as online. An online camera that cannot be deleted still gets
        // greyed-out text, and its clicks are ignored further down.
        if (item.getAlive_status() == 1) {
            ivCamera.setImageResource(R.drawable.ic_camera_online);
            ivCamera.getDrawable().setTint(ContextCompat.getColor(tvCamera.getContext(), R.color.color_13d16e));
            if(item.isCanDelete()){
                tvCamera.setTextColor(ContextCompat.getColor(tvCamera.getContext(), R.color.white));
            }else{
                tvCamera.setTextColor(ContextCompat.getColor(tvCamera.getContext(), R.color.white_a_45));
            }
        } else {
            tvCamera.setTextColor(ContextCompat.getColor(tvCamera.getContext(), R.color.white_a_45));
            ivCamera.setImageResource(R.drawable.ic_camera_offline);
            ivCamera.getDrawable().setTint(ContextCompat.getColor(tvCamera.getContext(), R.color.color_858688));
            // An offline row hides the mark even if the bean is still flagged as selected.
            ivSelected.setVisibility(View.INVISIBLE);
        }

        // The checks run in this order: debounce, online, deletable, then the selection cap. Any
        // failing check ignores the click without changing the item.
        helper.getView(R.id.cl_layout).setOnClickListener(v -> {
            if (isFastDoubleClick()) {
                return;
            }
            if (item.getAlive_status() != 1) {
                return;
            }
            if (!item.isCanDelete()) {
                return;
            }
            // The cap of 20 applies only when selecting. Deselecting stays allowed when the count
            // is at or above 20.
            if(!item.isSelect() && P2PVideoMultipath2Activity.SELECTED_DEVICE_NUM >= 20){
                MultiLanguages.resetDefaultLanguage(getContext());
                ToastUtil.toastMsg(getContext().getString(R.string.video_shop_watch_video_upper_limit_2));
                return;
            }
            // The bean is flipped in place and the mark is updated directly, without rebinding the
            // row.
            item.setSelect(!item.isSelect());
            if (item.isSelect()) {
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.INVISIBLE);
            }
            if(listener != null){
                listener.onSelect(item.isSelect(),item);
            }
        });
    }

   private  ItemListener listener;

    public void setItemClickListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onSelect(boolean select,VideoDeviceBean item);
    }

    /**
     * Static, so all instances share it: a click in one list blocks a click in another list within
     * the same window.
     */
    private static long mLastClickTime = 0L;

    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The window is measured from the last accepted click, because rejected clicks do not
        // update mLastClickTime. Example: clicks at t, t+400 and t+700 are accepted, ignored and
        // accepted. abs() also rejects clicks if the clock has stepped back by less than 600 ms.
        if (Math.abs(now - mLastClickTime) >= 600) {
            mLastClickTime = now;
            return false;
        }
        return true;
    }

}
