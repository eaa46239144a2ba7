/*
 * Response model for a correction sub-task listing. It holds an error pair at the top, then a Data
 * block with a total and a list of sub-tasks. Each sub-task carries its announcer, captured files,
 * annotation files, standard image references and process nodes with their users. Every nested
 * class is static, so a mapper can build them without an enclosing instance.
 */
package im.whale.isd.task.ui.correctiond.data.mode.response;

import java.util.List;

public class CorrectionResponse {

    public String errno;
    public int errmsg;
    public Data data;

    public static class Data {

        /**
         * The count is kept as a string, not a number.
         */
        public String total;
        public List<Subtasks> subtasks;

        public static class Subtasks {

            public String proc_id;
            public String comments;
            public String desc;
            public String annotate;
            public String item_name;
            public int status;
            public Announcer announcer;
            public List<Files> files;
            public List<AnnotateFiles> annotate_files;
            public List<String> standard_files;
            public List<Nodes> nodes;

            public static class Announcer {

                public String id;
                public String name;
                public String avatar;
            }

            public static class Files {

                public String url;
                public String file_type;
                public String device_name;
                public String sn;
            }

            public static class AnnotateFiles {

                public String url;
                public String file_type;
            }

            /**
             * One step in a sub-task's process. status and update_time give its state and time,
             * and user lists the people on that step.
             */
            public static class Nodes {

                public String node_id;
                public String node_name;
                public String node_type;
                public String comment;
                public int status;
                public long update_time;
                public String act_type;
                public List<User> user;
                public List<String> files;

                public static class User {

                    public String id;
                    public String name;
                    public String avatar;
                }
            }
        }
    }
}
