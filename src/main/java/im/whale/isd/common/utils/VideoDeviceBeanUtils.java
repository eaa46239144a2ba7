/*
 * Passes beans through Intent extras in one of two encodings, chosen by the DeviceTool check. When
 * the check is true, the bean is written as Gson JSON under the name plus a Json suffix; otherwise
 * it is put as a Serializable under the plain name. The getters run the same check so they read
 * the key the writer used. They rebuild the bean from a class loaded by name, and fall back to the
 * Serializable extra.
 */
package im.whale.isd.common.utils;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class VideoDeviceBeanUtils {

  public static void putVideoDeviceBean(Intent intent, String name, Object videoDeviceBean) {
    if (DeviceTool.isHuawei()) {
      Gson gson = new Gson();
      intent.putExtra(name + "Json", gson.toJson(videoDeviceBean));
    } else {
      // The cast throws ClassCastException if the object is not Serializable.
      intent.putExtra(name, (Serializable) videoDeviceBean);
    }
  }

  public static void putVideoDeviceBeanList(Intent intent, String name, List<?> videoDeviceBean) {
    if (DeviceTool.isHuawei()) {
      Gson gson = new Gson();
      intent.putExtra(name + "Json", gson.toJson(videoDeviceBean));
    } else {
      intent.putExtra(name, (Serializable) videoDeviceBean);
    }
  }

  public static Object getVideoDeviceBean(Intent intent, String name, ClassLoader classLoader) {
    if (DeviceTool.isHuawei()) {
      String videoDeviceBeanStr = intent.getStringExtra(name + "Json");
      try {
        // Loading the bean class by name through the supplied loader means the class must be
        // reachable from that loader.
        Class videoDeviceBeanClass = classLoader
          .loadClass("im.whale.isd.videoShop.bean.VideoDeviceBean");
        Object videoDeviceBean = new Gson().fromJson(videoDeviceBeanStr, videoDeviceBeanClass);
        // The parsed JSON is preferred; a missing extra makes Gson return null, which falls
        // through to the Serializable extra.
        return videoDeviceBean != null ? videoDeviceBean : intent.getSerializableExtra(name);
      } catch (Exception e) {
        Log.e("VideoDeviceBeanUtils", "getVideoDeviceBean Exception is" + e);
      }
      return intent.getSerializableExtra(name);
    } else {
      return intent.getSerializableExtra(name);
    }
  }

  public static Object getVideoDeviceBeanList(Intent intent, String name, ClassLoader classLoader) {
    if (DeviceTool.isHuawei()) {
      String videoDeviceBeanStr = intent.getStringExtra(name + "Json");
      try {
        Class<?> videoDeviceBeanClass =
          classLoader.loadClass("im.whale.isd.videoShop.bean.VideoDeviceBean");
        Type type = TypeToken.getParameterized(List.class, videoDeviceBeanClass).getType();
        Object videoDeviceBean = new Gson().fromJson(videoDeviceBeanStr, type);
        // The precedence is the reverse of the single-bean getter: the Serializable extra wins
        // when present, and the parsed list is used only otherwise.
        return intent.getSerializableExtra(name) != null ? intent.getSerializableExtra(name)
          : videoDeviceBean;
      } catch (Exception e) {
        Log.e("VideoDeviceBeanUtils", "getVideoDeviceBeanList Exception is" + e);
      }
      return intent.getSerializableExtra(name);
    } else {
      return intent.getSerializableExtra(name);
    }
  }

  public static Object getVideoDeviceBean(Intent intent, String name) {
    // Uses this class's own loader for the by-name lookup.
    return getVideoDeviceBean(intent, name, VideoDeviceBeanUtils.class.getClassLoader());
  }

  public static Object getVideoDeviceBeanList(Intent intent, String name) {
    return getVideoDeviceBeanList(intent, name, VideoDeviceBeanUtils.class.getClassLoader());
  }
}
