/*
 * Routes push-notification links that use the isd scheme to in-app pages. link checks the text,
 * parses it as a Uri and hands isd links to ISDLink.parse. parse records a click event and
 * switches on the host: task hosts open the Flutter task detail route with a task_type code, the
 * sign-in host starts an activity, the group host asks Flutter to refresh the task list, and every
 * other host goes to onOpenMessageAct. onOpenMessageAct turns query parameters into a route path
 * and an argument map and opens them through the shared Router. Failures inside parse are caught
 * and printed, so a bad link opens nothing.
 */
package im.whale.isd.common.utils.pushLink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tellalor.XApp;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;

import im.whale.isd.common.EventConst;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.flutter.plugin.FlutterPluginHelper;
import im.whale.isd.router.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LinkCenter {

    /**
     * Only links whose scheme equals this value are routed; any other scheme, such as https, is
     * ignored without a report.
     */
    private static final String SCHEMA = "isd";

    public static void link(Context context, String text) {
        // Null or empty text is reported through isEmptyUrl and dropped before Uri.parse sees it.
        if (isEmptyUrl(text)) {
            return;
        }

        Uri uri = Uri.parse(text);
        if (SCHEMA.equals(uri.getScheme())) {
            ISDLink.parse(context, uri, null);
        }
    }


    /**
     * Routes the same way as the two-argument link but skips the empty check, and passes param
     * through to ISDLink.parse.
     */
    public static void link(Context context, String text, Map<String, Object> param) {
        Uri uri = Uri.parse(text);
        if (SCHEMA.equals(uri.getScheme())) {
            ISDLink.parse(context, uri, param);
        }
    }

    /**
     * 判断link信息是否有问题，上报中台
     */
    public static boolean isEmptyUrl(String link) {

        // Returns true for null or "" after logging a link error event; whitespace-only text
        // counts as non-empty and is let through.
        if (TextUtils.isEmpty(link)) {
            onExceptionTrack(link, "link is empty");
            return true;
        }
        return false;
    }

    private static void onExceptionTrack(String link, String errorMsg) {
        TrackUtil.logCustomLinkErrorEvent(link, errorMsg);
    }

    /**
     * Holds the host-to-page mapping; parse is its entry point, and onOpenMessageAct handles the
     * message-center hosts and any unknown host.
     */
    private static class ISDLink {
        public static void parse(Context context, Uri uri, Map<String, Object> param) {
            try {
                // The click is tracked before the host is examined, so it is recorded even for
                // links that end up opening nothing.
                AnalyticsHelper.trackEvent("click_system_push");
                // A link with no host makes getHost return null, and switching on a null String
                // throws NullPointerException, which the catch below takes.
                switch (uri.getHost()) {
                    case "task-detail-type-inspection": {
                        Map<String, Object> argument = new HashMap<>();
                        argument.put("task_id", uri.getQueryParameter("proc_id"));
                        argument.put("task_type", 3);
                        Router.getSharedInstance().open(new OpenInfo(
                                "whale://flutter/task_detail",
                                argument
                        ));
                        break;

                    }

                    case "task-offline-inspection-detail": {
                        // An empty or missing proc_id ends parse with no navigation; the cases
                        // below use the same guard.
                        if ((TextUtils.isEmpty(uri.getQueryParameter("proc_id")))) {
                            return;
                        }
                        Map<String, Object> argument = new HashMap<>();
                        argument.put("task_id", uri.getQueryParameter("proc_id"));
                        argument.put("task_type", 4);
                        Router.getSharedInstance().open(new OpenInfo(
                                "whale://flutter/task_detail",
                                argument
                        ));
                        break;
                    }

                    case "task-problem-detail": {
                        if ((TextUtils.isEmpty(uri.getQueryParameter("proc_id")))) {
                            return;
                        }
                        Map<String, Object> argument = new HashMap<>();
                        argument.put("task_id", uri.getQueryParameter("proc_id"));
                        argument.put("task_type", 5);
                        Router.getSharedInstance().open(new OpenInfo(
                                "whale://flutter/task_detail",
                                argument
                        ));
                        break;
                    }

                    case "task-onsite-inspection-signin": {
                        if (TextUtils.isEmpty(uri.getQueryParameter("proc_id"))) {
                            return;
                        }

                        // Starts an activity by implicit action instead of the Router;
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
                        // an Activity.
                        Intent intent = new Intent("im.whale.isd.task_offline_inspection_signin");
                        intent.putExtra("taskId", uri.getQueryParameter("proc_id"));
                        intent.putExtra("needRead", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        XApp.app().startActivity(intent);
                        break;
                    }

                    case "task-group-detail": {
                        if ((TextUtils.isEmpty(uri.getQueryParameter("proc_id")))) {
                            return;
                        }

                        // proc_id is only checked, not passed on: this case broadcasts a
                        // close-page event and sends task.center.refresh.list to Flutter with an
                        // empty argument map.
                        HashMap<String, Object> arguments = new HashMap<>();
                        XApp.sendEvent(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE);
                        FlutterPluginHelper.sendNotificationToFlutter(
                                "task.center.refresh.list",
                                arguments);
                        break;
                    }

                    case "task-detail": {
                        if (TextUtils.isEmpty(uri.getQueryParameter("proc_id"))) {
                            return;
                        }

                        // task_type 1 marks the plain task detail; with codes 2 to 5 in the other
                        // cases, this number is how the shared task_detail route tells the link
                        // kinds apart.
                        Map<String, Object> argument = new HashMap<>();
                        argument.put("task_id", uri.getQueryParameter("proc_id"));
                        argument.put("task_type", 1);

                        Router.getSharedInstance().open(new OpenInfo(
                                "whale://flutter/task_detail",
                                argument
                        ));

                    }
                    break;

                    // Both hosts share one handler and open the task detail with task_type 2.
                    case "task-inspection-detail":
                    case "task-inspection-end-detail": {

                        if (TextUtils.isEmpty(uri.getQueryParameter("proc_id"))) {
                            return;
                        }

                        Map<String, Object> argument = new HashMap<>();
                        argument.put("task_id", uri.getQueryParameter("proc_id"));
                        argument.put("task_type", 2);

                        Router.getSharedInstance().open(new OpenInfo(
                                "whale://flutter/task_detail",
                                argument
                        ));

                        break;
                    }

                    // These message-center hosts and any unrecognised host fall through to
                    // onOpenMessageAct, which sends unknown hosts on to the upgrade page.
                    case "msg_center_tab_warn":
                    case "msg_center_tab_event":
                    case "msg_center_tab_report":
                    case "msg_center_tab_task":
                    case "msg_center_to_trend":
                    case "msg_center_workbench":
                    default: {
                        onOpenMessageAct(uri, uri.getHost());
                        break;

                    }
                }


            } catch (Exception e) {
                // Parsing errors, such as a non-numeric create_time in onOpenMessageAct, end here
                // and only print a stack trace; no page is opened.
                e.printStackTrace();
            }
        }

        /**
         * openType is the Uri host; it chooses both the route path and which query parameters go
         * into the argument map.
         */
        public static void onOpenMessageAct(Uri uri, String openType) {

            // Fixed start value sent instead of create_time for bpm_process_event task messages.
            final Long bpmStartTime = 1640966400000L;

            String create_time = uri.getQueryParameter("create_time");
            String update_time = uri.getQueryParameter("update_time");
            String start_time = uri.getQueryParameter("trend_start_time");
            String end_time = uri.getQueryParameter("trend_end_time");
            String time_type = uri.getQueryParameter("trend_type");

            // Missing time parameters become "" so the parsing below maps them to null instead of
            // calling parse on null.
            if (create_time == null) {
                create_time = "";
            }
            if (update_time == null) {
                update_time = "";
            }
            if (start_time == null) {
                start_time = "";
            }
            if (end_time == null) {
                end_time = "";
            }
            if (time_type == null) {
                time_type = "";
            }

            String event_code = uri.getQueryParameter("event_code");
            String shop_ids = uri.getQueryParameter("shop_id");
            String event_name = uri.getQueryParameter("event_name");
            String icon = uri.getQueryParameter("icon");
            String rule = uri.getQueryParameter("rule");
            String metricName = uri.getQueryParameter("metric_name");
            String path = "";

            // create_time and update_time are multiplied by 1000 while the trend times are passed
            // unchanged; for example create_time=1700 gives start 1700000. A non-numeric value
            // throws NumberFormatException out of this method into parse's catch.
            Long startL = create_time.isEmpty() ? null : Long.parseLong(create_time) * 1000;
            Long endL = update_time.isEmpty() ? null : Long.parseLong(update_time) * 1000;
            Long startTime = start_time.isEmpty() ? null : Long.parseLong(start_time);
            Long endTime = end_time.isEmpty() ? null : Long.parseLong(end_time);
            Integer timeType = time_type.isEmpty() ? null : Integer.parseInt(time_type);
            long messageId = -1;
            String strIndex = uri.getQueryParameter("message_id");

            Map<String, Object> arguments = new HashMap<>();

            // Only the event tab receives this number; a missing or non-numeric message_id
            // (Long.parseLong(null) also throws) becomes -1. The other tabs get the raw string
            // strIndex, which may be null.
            try {
                messageId = Long.parseLong(strIndex);
            } catch (Exception e) {
                messageId = -1;
            }

            switch (openType) {
                case "msg_center_tab_task": {
                    //bpm业务
                    arguments.put("type", 2);

                    // For bpm_process_event only type, start, sel_true_msg_id and end are sent;
                    // other task messages also carry key, shop, label and icon.
                    if ("bpm_process_event".equals(event_code)) {
                        arguments.put("start", bpmStartTime);
                        arguments.put("sel_true_msg_id", strIndex);
                    } else {
                        arguments.put("start", startL);
                        arguments.put("key", event_code);
                        arguments.put("shop_id", shop_ids);
                        arguments.put("label", event_name);
                        arguments.put("icon", icon);
                        arguments.put("sel_true_msg_id", strIndex);
                    }

                    arguments.put("end", endL);
                    path = "msg_center_tab?flutter=true";
                    break;
                }
                // Warn is the only message tab that also forwards metric_name.
                case "msg_center_tab_warn": {
                    arguments.put("type", 1);
                    arguments.put("key", event_code);
                    arguments.put("shop_id", shop_ids);
                    arguments.put("label", event_name);
                    arguments.put("icon", icon);
                    arguments.put("start", startL);
                    arguments.put("end", endL);
                    arguments.put("sel_true_msg_id", strIndex);
                    arguments.put("metric_name", metricName);
                    path = "msg_center_tab?flutter=true";
                    break;
                }
                case "msg_center_tab_report": {
                    arguments.put("type", 4);
                    arguments.put("key", event_code);
                    arguments.put("label", event_name);
                    arguments.put("icon", icon);
                    arguments.put("start", startL);
                    arguments.put("end", endL);
                    arguments.put("sel_true_msg_id", strIndex);
                    path = "msg_center_tab?flutter=true";
                    break;
                }
                // The event tab gets no type entry and receives the numeric messageId instead of
                // the string.
                case "msg_center_tab_event": {
                    arguments.put("rule", rule);
                    arguments.put("shop_id", shop_ids);
                    arguments.put("label", event_name);
                    arguments.put("icon", icon);
                    arguments.put("start", startL);
                    arguments.put("end", endL);
                    arguments.put("sel_true_msg_id", messageId);
                    path = "whale://msg_event_tab";
                    //非 flutter 端
                    break;
                }

                case "msg_center_workbench": {
                    //工作台
                    arguments.put("type", 3);
                    arguments.put("key", event_code);
                    arguments.put("shop_id", shop_ids);
                    arguments.put("label", event_name);
                    arguments.put("icon", icon);
                    arguments.put("start", startL);
                    arguments.put("end", endL);
                    arguments.put("sel_true_msg_id", strIndex);
                    path = "whale://msg_center_tab?flutter=true";
                    break;
                }
                // The trend page takes shop_ids as a list, so the single shop_id is wrapped in a
                // one-element ArrayList; a missing shop_id gives a list holding null. Compare ids
                // are empty and both group ids are 0.
                case "msg_center_to_trend": {
                    final String TREND_NO_REPEAT = "HomeTrend";
                    arguments.put("type", TREND_NO_REPEAT);
                    arguments.put("title", "趋势");
                    arguments.put("isCustomerNoRepeat", true);
                    arguments.put("isCustomerOnly", true);
                    arguments.put("shop_ids", new ArrayList<>(Collections.singleton(shop_ids)));
                    arguments.put("compare_shopIds", new ArrayList<>());
                    arguments.put("group_id", 0);
                    arguments.put("compareGroupId", 0);
                    arguments.put("startTime", startTime);
                    arguments.put("endTime", endTime);
                    arguments.put("timeType", timeType);
                    arguments.put("sel_true_msg_id", strIndex);
                    path = "whale://card_detail?flutter=true";
                    break;
                }
                // Reached for any host not named above, so an unknown isd link opens the upgrade
                // page with an empty argument map.
                default: {
                    //跳转到升级页面
                    path = "whale://upgrade_page?flutter=true";
                    break;
                }
            }

            // Every branch sets a non-empty path, so a page opens whenever the parsing above
            // succeeded.
            if (!path.isEmpty()) {
                Router.getSharedInstance().open(new OpenInfo(
                        path,
                        arguments
                ));
            }
        }

    }
}
