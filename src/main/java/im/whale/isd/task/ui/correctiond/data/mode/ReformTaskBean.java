/*
 * Plain data holder for one correction task as listed for a shop and device. It has only public
 * fields with no logic: timing, a read flag, a numeric status, a file reference and task
 * identifiers.
 */
package im.whale.isd.task.ui.correctiond.data.mode;

public class ReformTaskBean {




    public long                      create_time;  //任务创建时间,
   public int                         read; //是否阅读,0表示未读，1表示已读
    public int                         status;  //status=1整改中，2=待处理，3=处理中，4=已结束,5=已提交,6=已拒绝
    public String                      file_type;  //presentFile（标准图）, incorrectFile（不合格图）,次级文件夹

    public String                      file;  //对应文件地址
    public String                      shop_name;  //门店名字
    public String                      shop_id;  //门店ID
   public String                      exp;  //验收标准

    public String                      device_name;
    public String                      device_id;
    //已经审查
   public boolean                      have_examined;


 //true 整改中，false 验收者
    public boolean                     initiated_by_self;

   public String                       proc_type; //整改任务类型，或一次性验收拒绝的整改任务类型
    public String                    proc_name; //任务名称
    public String                    proc_no; //任务编号
    public String                    deadline; //任务截止时间

    /**
     * This is an inner (non-static) class, so creating an instance needs an enclosing
     * ReformTaskBean, as in bean.new UserInfo().
     */
    public class UserInfo
    {
        public String avatar;
        public String name;
        public String id;
    }

    /**
     * This is also an inner class needing an enclosing ReformTaskBean. type is a bare int with no
     * values mapped here.
     */
    public class Assigneer
    {
        public String  name;//	负责人
        public String avatar;//	头像	负责人
        public String  id;//	id	负责人
        public int type;//	负责人
    }



}
