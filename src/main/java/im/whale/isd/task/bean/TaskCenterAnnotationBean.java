/*
 * Holds one annotation: the item and item-result ids, its text, a list of image URLs and a preview
 * flag.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 工单批注相关
 */
public class TaskCenterAnnotationBean implements Serializable {
    public long itemResultId;
    public long itemId;
    public String annotationContent;
    public ArrayList<String> imageUrl;
    public boolean isPreview = false;

    /**
     * Starting with an empty list lets callers add images without a null check.
     */
    public TaskCenterAnnotationBean() {
        imageUrl = new ArrayList<>();
    }
}
