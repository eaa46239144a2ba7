/*
 * Holds the full detail of one inspection task as read from the reply: process ids and times, the
 * people involved, checklist, shop, score result, process nodes, photos and signatures. initData
 * copies each JSON key of data into the field of the same name, one call per field, and does
 * nothing when data is null. Nested objects go through ModelUtils.create or createList into the
 * inner classes below. Shop can be converted into ShopDetail.ShopBean, and Business formats a
 * start/end pair of minute counts as HH:mm text.
 */
package im.whale.isd.task.engine.response;

import com.google.gson.Gson;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.mine.bean.ShopDetail;
import im.whale.isd.task.bean.TaskProcessNode;

import java.io.Serializable;
import java.util.List;

public class TaskOfflineInspectionDetailResponse extends RestResponse implements Serializable {

    public int proc_type;//用于区分是离线巡检，还是在线的进行不同的流转操作，1：在线，4：离线
    public String proc_id;
    public String proc_name;
    public Creater creater;
    public long create_time;
    public long deadline;
    public int status;
    public String template_id;
    public long end_time;
    public long sign_time;
    public long last_sign_time;
    public long process_time;
    public List<String> files;
    public List<CurrentAssignee> current_assignee;
    public CheckList checkList;
    public Shop shop;
    public CheckResult result;
    public List<TaskProcessNode> nodes;
    public long limit_process_time;
    //自拍照
    public List<String> selfie;
    //执行人签名
    public List<String> operator_autograph;
    //复核人签名
    public List<String> reviewer_autograph;
    // 是否已巡检
    public boolean have_examined;
    //是否是自己发起的任务
    public boolean initiated_by_self;
    //区域公司经理条件
    public Operator operator;
    public List<Reviewers> reviewers;
    public List<Notifiers> notifiers;
    // 是否有分享
    public String share_address;
    public SignAddress sign_address;

    @Override
    public void initData(String content) {
        super.initData(content);
        // All reads happen only when data is set. With data null, every field keeps its Java
        // default: null, 0 or false.
        if (data != null) {
            proc_id = ModelUtils.getString(data, "proc_id");
            proc_name = ModelUtils.getString(data, "proc_name");
            creater = ModelUtils.create(data, "creater", TaskOfflineInspectionDetailResponse.Creater.class);
            create_time = ModelUtils.getLong(data, "create_time");
            deadline = ModelUtils.getLong(data, "deadline");
            status = ModelUtils.getInt(data, "status");
            template_id = ModelUtils.getString(data, "template_id");

            end_time = ModelUtils.getLong(data, "end_time");
            sign_time = ModelUtils.getLong(data, "sign_time");
            process_time = ModelUtils.getLong(data, "process_time");
            last_sign_time = ModelUtils.getLong(data, "last_sign_time");
            files = ModelUtils.createList(data, "files", String.class);
            proc_type = ModelUtils.getInt(data, "proc_type");

            current_assignee = ModelUtils.createList(data, "current_assignee", TaskOfflineInspectionDetailResponse.CurrentAssignee.class);
            // The field is named checkList but is filled from the lowercase "checklist" key.
            this.checkList = ModelUtils.create(data, "checklist", TaskOfflineInspectionDetailResponse.CheckList.class);
            shop = ModelUtils.create(data, "shop", TaskOfflineInspectionDetailResponse.Shop.class);
            result = ModelUtils.create(data, "result", CheckResult.class);
            nodes = ModelUtils.createList(data, "nodes", TaskProcessNode.class);
            limit_process_time = ModelUtils.getLong(data, "limit_process_time");

            selfie = ModelUtils.createList(data, "selfie", String.class);
            operator_autograph = ModelUtils.createList(data, "operator_autograph", String.class);
            reviewer_autograph = ModelUtils.createList(data, "reviewer_autograph", String.class);
            have_examined = ModelUtils.getBoolean(data, "have_examined");
            initiated_by_self = ModelUtils.getBoolean(data, "initiated_by_self");

            share_address = ModelUtils.getString(data, "share_address");

            operator = ModelUtils.create(data, "operator", Operator.class);
            reviewers = ModelUtils.createList(data, "reviewers", Reviewers.class);
            notifiers = ModelUtils.createList(data, "notifiers", Notifiers.class);

            sign_address = ModelUtils.create(data, "sign_address", SignAddress.class);

        }
    }

    /**
     * Creater, Operator, Reviewers, Notifiers and CurrentAssignee all carry id, name and avatar;
     * only CurrentAssignee adds type.
     */
    public class Creater implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }

    public class Business implements Serializable {
        public long end_time;
        public long start_time;

        /**
         * Joins the two formatted ends with a dash; for example, start_time 540 and end_time 1290
         * give "09:00-21:30".
         */
        public String getTimeStr() {
            return parseTime(start_time) + "-" + parseTime(end_time);
        }

        // 分钟数转为 HH:mm
        private String parseTime(long time) {
            String tm = "";
            // Hours come from integer division by 60 and minutes from the remainder, each
            // zero-padded below 10: 545 gives 9 and 5, so "09:05". Hours past 99 are not clipped,
            // so 6000 gives "100:00".
            long min = time / 60;
            tm += min < 10 ? "0" + min : "" + min;
            tm += ":";
            min = time % 60;
            tm += min < 10 ? "0" + min : "" + min;
            return tm;
        }
    }

    /**
     * CheckList keeps only the checklist's numeric id and its name.
     */
    public class CheckList implements Serializable {
        public long id;
        public String name;
    }

    public class Operator implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }

    public static class Reviewers {
        public String id;
        public String name;
        public String avatar;
    }

    public static class Notifiers {
        public String id;
        public String name;
        public String avatar;
    }

    public static class SignAddress {
        public String address;
        public double latitude;
        public double longitude;
    }

    public class CurrentAssignee implements Serializable {
        public String id;
        public String type;
        public String name;
        public String avatar;
    }

    /**
     * Rates are kept as strings exactly as sent, while counts and scores are numbers.
     */
    public class CheckResult implements Serializable {
        /**
         * transform_total_score : 1000
         * transform_total_score_double : 100.0
         */

        public String transform_score;
        public int transform_total_score;
        public double transform_total_score_double;
        public int exempt_count;
        public String exempt_rate;
        public int fail_count;
        public String fail_rate;
        public int item_count;
        public int pass_count;
        public String pass_rate;
        public int score;
        public int total_score;
        public int unsuitable;
        public String unsuitable_rate;
    }

    /**
     * Shop holds two time lists: business, made of local Business minute ranges, and
     * shop_business, made of ShopDetail.ShopBusiness entries. Both are written into the JSON that
     * toShopBean builds.
     */
    public class Shop implements Serializable {

        public String address;
        public String country;
        public String city;
        public double latitude;
        public double longitude;
        public String district;
        public String id;
        public String shop_name;
        public String province;
        public double scope;
        public List<Business> business;
        public List<ShopDetail.ShopBusiness> shop_business;

        /**
         * Round-trips through JSON with a new Gson on each call: Gson writes this Shop's fields
         * under their own names, and ModelUtils.create reads that text back as a
         * ShopDetail.ShopBean. Carrying a value across therefore depends on field names matching
         * between the two classes.
         */
        public ShopDetail.ShopBean toShopBean() {
            return ModelUtils.create(new Gson().toJson(this), ShopDetail.ShopBean.class);
        }
    }
}
